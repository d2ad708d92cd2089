/*
 * Part of the stand-in for the platform's servers, for the tests and the start command.
 */
package com.lanrevex.standin;

import static com.lanrevex.standin.StandInServer.array;
import static com.lanrevex.standin.StandInServer.slice;
import static com.lanrevex.standin.StandInServer.list;
import static com.lanrevex.standin.StandInServer.obj;
import static com.lanrevex.standin.StandInServer.ok;
import static com.lanrevex.standin.StandInServer.refused;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Products and investing: loan and payfund pages (with the novice loan), one product, its
 * attachments and latest invests, the user's fund, the coupons usable for an investment, and
 * investing in a loan or buying a payfund with the trade password.
 */
class ProductArea {
    private final StandInServer server;

    ProductArea(final StandInServer server) {
        this.server = server;
        Router router = server.router;
        router.add("GET", "/loans/getLoanWithPage", new Router.Handler() {
            public Object handle(Call call) {
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject loan : list(server.data("loans"))) {
                    if (!loan.get("novice").getAsBoolean()) {
                        found.add(loan);
                    }
                }
                return page(found, call);
            }
        });
        router.add("GET", "/loans/getNewbeeLoansWithPage", new Router.Handler() {
            public Object handle(Call call) {
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject loan : list(server.data("loans"))) {
                    if (loan.get("novice").getAsBoolean() && loan.get("status").getAsString().equals("OPENED")) {
                        found.add(loan);
                    }
                }
                return page(found, call);
            }
        });
        router.add("GET", "/payfunds/getLoanWithPage", new Router.Handler() {
            public Object handle(Call call) {
                // every payfund on sale is listed whatever status the app names; the ranges and product filter
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject payfund : list(server.data("payfunds"))) {
                    int days = payfund.getAsJsonObject("duration").get("countDays").getAsInt();
                    int rate = payfund.get("rate").getAsInt();
                    if (days >= call.intParam("minDuration", 0) && days <= call.intParam("maxDuration", Integer.MAX_VALUE)
                            && rate >= call.intParam("minRate", 0) && rate <= call.intParam("maxRate", Integer.MAX_VALUE)
                            && (call.param("product").isEmpty() || payfund.has("product") && call.param("product").equals(payfund.get("product").getAsString()))) {
                        found.add(payfund);
                    }
                }
                return page(found, call);
            }
        });
        router.add("GET", "/loan/{id}", new Router.Handler() {
            public Object handle(Call call) {
                return product("loans", call.var("id"));
            }
        });
        router.add("GET", "/payfund/{id}", new Router.Handler() {
            public Object handle(Call call) {
                return product("payfunds", call.var("id"));
            }
        });
        router.add("GET", "/payfund/attachment/previewing/{id}", new Router.Handler() {
            public Object handle(Call call) {
                JsonArray files = product("payfunds", call.var("id")).getAsJsonArray("attachments");
                return obj("exists", files != null && files.size() > 0, "data", files == null ? new JsonArray() : files);
            }
        });
        router.add("GET", "/payfund/{id}/invests/{page}/{size}", new Router.Handler() {
            public Object handle(Call call) {
                product("payfunds", call.var("id"));
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (User user : server.users()) {
                    for (JsonObject invest : user.invests) {
                        if (invest.get("loanId").getAsString().equals(call.var("id"))) {
                            found.add(obj("amount", invest.get("amount"), "submitTime", invest.get("submitTime"), "userLoginName", user.loginName));
                        }
                    }
                }
                // newest first
                found.sort(new Comparator<JsonObject>() {
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(b.get("submitTime").getAsLong(), a.get("submitTime").getAsLong());
                    }
                });
                int size = Math.max(1, Integer.parseInt(call.var("size")));
                return obj("results", slice(found, Integer.parseInt(call.var("page")) - 1, size));
            }
        });
        router.add("POST", "/coupon/{id}/listCoupon", new Router.Handler() {
            public Object handle(Call call) {
                User user = call.user();
                double amount = Double.parseDouble(call.param("amount"));
                int days = call.intParam("days", 0);
                List<JsonObject> offered = new ArrayList<JsonObject>();
                for (JsonObject coupon : user.coupons) {
                    JsonObject pack = coupon.getAsJsonObject("couponPackage");
                    if (usable(coupon) && (call.param("couponType").isEmpty() || call.param("couponType").equals(pack.get("type").getAsString()))) {
                        // disabled: the product cannot take enough, or runs too short, for it
                        boolean disabled = amount < pack.get("minimumInvest").getAsDouble()
                                || pack.has("minimumDuration") && days < pack.get("minimumDuration").getAsInt();
                        offered.add(obj("placement", coupon, "disabled", disabled));
                    }
                }
                return ok("data", array(offered));
            }
        });
        router.add("POST", "/invest/tender/{id}", new Router.Handler() {
            public Object handle(Call call) {
                return invest(call, "loans", "INVEST");
            }
        });
        router.add("POST", "/payfundinvest/tender/{id}", new Router.Handler() {
            public Object handle(Call call) {
                return invest(call, "payfunds", "PAYFUND_INVEST");
            }
        });
    }

    /** One page of rows as PageResponse reads it; currentPage counts from 1. */
    private static JsonObject page(List<JsonObject> rows, Call call) {
        int size = Math.max(1, call.intParam("pageSize", 10));
        return obj("totalSize", rows.size(), "results", slice(rows, call.intParam("currentPage", 1) - 1, size));
    }

    /** The product with this id in the seed list, or a 404. */
    private JsonObject product(String kind, String id) {
        for (JsonObject product : list(server.data(kind))) {
            if (product.get("id").getAsString().equals(id)) {
                return product;
            }
        }
        throw new Call.Fail(404, obj("error", "not_found", "error_description", id));
    }

    /** A coupon that is placed with its owner and not past its expiry. */
    private boolean usable(JsonObject coupon) {
        long expire = coupon.has("timeExpire") ? coupon.get("timeExpire").getAsLong() : 0;
        return coupon.get("status").getAsString().equals("PLACED") && (expire == 0 || expire > server.now());
    }

    /**
     * Invests the amount in the product: the trade password, the amount against the product's
     * rule, remainder and the balance, and the coupon are checked; then the cash (the amount less a
     * cash coupon's value) moves from the balance to frozen, the product's remainder falls, the
     * coupon is used and an invest record and a ledger entry are written.
     */
    private Object invest(Call call, String kind, String ledgerType) {
        User user = call.user();
        if (user.paymentPassword == null) {
            return refused("paymentPassword", "请先设置交易密码");
        }
        if (!user.paymentPassword.equals(call.param("paymentPassword"))) {
            return refused("paymentPassword", "交易密码错误");
        }
        JsonObject product = product(kind, call.param("loanId"));
        if (!product.get("status").getAsString().equals("OPENED")) {
            return refused("loanId", "该项目当前不可投资");
        }
        int amount;
        try {
            amount = Integer.parseInt(call.param("amount"));
        } catch (NumberFormatException e) {
            return refused("amount", "投资金额格式错误");
        }
        JsonObject rule = product.getAsJsonObject("loanRequest").getAsJsonObject("investRule");
        int min = rule.get("minAmount").getAsInt();
        int max = rule.get("maxAmount").getAsInt();
        int step = Math.max(1, rule.get("stepAmount").getAsInt());
        int remain = product.get("balance").getAsInt();
        if (amount > remain) {
            return refused("amount", "投资金额大于剩余可投金额" + remain + "元");
        }
        if (remain >= min && (amount < min || amount > max || (amount - min) % step != 0)) {
            return refused("amount", "投资金额须在" + min + "元至" + max + "元之间且按" + step + "元递增");
        }
        if (remain < min && amount != remain) {
            return refused("amount", "投资金额须为剩余可投金额" + remain + "元");
        }
        JsonObject coupon = null;
        if (!call.param("placementId").isEmpty()) {
            for (JsonObject own : user.coupons) {
                if (own.get("id").getAsString().equals(call.param("placementId")) && usable(own)) {
                    coupon = own;
                }
            }
            if (coupon == null) {
                return refused("placementId", "奖券不可用");
            }
            if (amount < coupon.getAsJsonObject("couponPackage").get("minimumInvest").getAsDouble()) {
                return refused("placementId", "投资金额未达到奖券使用条件");
            }
        }
        double paid = amount;
        if (coupon != null && !coupon.getAsJsonObject("couponPackage").get("type").getAsString().equals("INTEREST")) {
            JsonObject pack = coupon.getAsJsonObject("couponPackage");
            paid = Math.max(0, amount - (pack.has("parValue") ? pack.get("parValue").getAsDouble() : 0));
        }
        if (paid > user.balance) {
            return refused("amount", "账户余额不足");
        }
        long now = server.now();
        String investId = server.randomToken();
        user.balance -= paid;
        user.frozen += paid;
        int invested = product.get("investAmount").getAsInt() + amount;
        product.addProperty("investAmount", invested);
        product.addProperty("balance", remain - amount);
        product.addProperty("investPercent", invested * 100.0 / product.get("amount").getAsDouble());
        if (remain == amount) {
            product.addProperty("status", "FINISHED");
        }
        if (coupon != null) {
            coupon.addProperty("status", "USED");
            coupon.addProperty("timeRedeemed", now);
        }
        user.invests.add(0, obj("id", investId, "loanId", product.get("id"), "loanTitle", product.get("title"),
                "product", kind.equals("loans") ? "LOAN" : "PAYFUND", "amount", amount, "paid", paid, "submitTime", now,
                "status", "FROZEN", "couponId", coupon == null ? null : coupon.get("id")));
        user.ledger.add(0, obj("id", server.randomToken(), "type", ledgerType, "operation", "OUT", "status", "SUCCESSFUL",
                "amount", paid, "time", now, "orderId", investId, "hint", product.get("title")));
        return ok("data", obj("id", investId, "amount", amount));
    }
}

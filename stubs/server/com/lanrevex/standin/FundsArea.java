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

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Money of the signed-in user: fund account and asset figures, real-name authentication with
 * bank-card binding, the bank list, recharge and withdraw, the trade password, and the trade
 * records read from the ledger. Amounts are in yuan; the banks' quotas are kept in yuan in
 * seed.json and given in ten thousands (万), as the app reads them.
 */
class FundsArea {
    static final String BIND_CARD = "BIND_CARD";
    static final String DEPOSIT = "DEPOSIT";
    static final String RESET_PAYMENT_PASSWORD = "CONFIRM_CREDITMARKET_RESET_PAYMENTPASSWORD";
    private static final String TRADE_PASSWORD_RULE = "[0-9A-Za-z]{6,16}";
    private static final double WITHDRAW_MIN = 10;
    /** Free withdrawals a month, for users who have invested; others pay the fee each time. */
    private static final int FREE_WITHDRAWS = 3;
    private static final double WITHDRAW_FEE = 2;
    /** Ledger types that bring money in; the others take it out. */
    private static final List<String> INCOMING = Arrays.asList("DEPOSIT", "OFFLINE_DEPOSIT", "INVEST_REPAY", "PAYFUND_INVEST_REPAY");

    private final StandInServer server;
    /** Open bind-card and recharge orders by id: {user, kind, details}. */
    private final Map<String, Object[]> orders = new HashMap<String, Object[]>();

    FundsArea(final StandInServer server) {
        this.server = server;
        Router router = server.router;
        router.add("GET", "/user/{id}/userfund", new Router.Handler() {
            public Object handle(Call call) {
                return call.user().fund();
            }
        });
        router.add("GET", "/user/{id}/statistics/invest", new Router.Handler() {
            public Object handle(Call call) {
                User user = call.user();
                // a withdrawal here is paid out at once, so all frozen money is held by investments
                return obj("investFrozenAmount", user.frozen, "investInterestAmount", user.interestEarned,
                        "outstandingPrincipal", (int) user.outstandingPrincipal, "outstandingInterest", user.outstandingInterest);
            }
        });
        router.add("GET", "/bank/list", new Router.Handler() {
            public Object handle(Call call) {
                return banks();
            }
        });
        router.add("GET", "/user/{id}/isIdentified", new Router.Handler() {
            public Object handle(Call call) {
                return call.user().name != null;
            }
        });
        router.add("GET", "/user/{id}/fundaccounts", new Router.Handler() {
            public Object handle(Call call) {
                return cards(call.user());
            }
        });
        router.add("POST", "/zjpay/bindCard/request/{id}", new Router.Handler() {
            public Object handle(Call call) {
                return bindCardRequest(call);
            }
        });
        router.add("POST", "/zjpay/bindCard/confirm", new Router.Handler() {
            public Object handle(Call call) {
                User user = call.user();
                JsonObject card = (JsonObject) order(call, BIND_CARD)[2];
                if (!server.checkSms(card.get("mobile").getAsString(), BIND_CARD, call.param("validateCode"), true)) {
                    return refused("validateCode", "验证码错误或已过期");
                }
                orders.remove(call.param("orderId"));
                user.name = card.remove("name").getAsString();
                user.idNumber = card.remove("idNumber").getAsString();
                user.bankCard = card;
                return ok();
            }
        });
        router.add("GET", "/app/recharge/{id}", new Router.Handler() {
            public Object handle(Call call) {
                return obj("bindCardInfo", cards(call.user()), "bankInfo", banks());
            }
        });
        router.add("GET", "/fund/getTodayLimit/{id}", new Router.Handler() {
            public Object handle(Call call) {
                return obj("data", depositedToday(call.user()));
            }
        });
        router.add("POST", "/zjpay/deposit/request/{id}", new Router.Handler() {
            public Object handle(Call call) {
                User user = call.user();
                double amount = amount(call.param("amount"));
                Object refusal = checkQuota(user, amount);
                if (refusal != null) {
                    return refusal;
                }
                String orderId = server.randomToken();
                orders.put(orderId, new Object[]{user, DEPOSIT, amount});
                server.sendSms(user.bankCard.get("mobile").getAsString(), DEPOSIT);
                return ok("data", obj("orderId", orderId));
            }
        });
        router.add("POST", "/zjpay/deposit/confirm", new Router.Handler() {
            public Object handle(Call call) {
                User user = call.user();
                double amount = (Double) order(call, DEPOSIT)[2];
                if (!server.checkSms(user.bankCard.get("mobile").getAsString(), DEPOSIT, call.param("validateCode"), true)) {
                    return refused("validateCode", "验证码错误或已过期");
                }
                orders.remove(call.param("orderId"));
                // other orders may have used the day's quota since this code was sent
                Object refusal = checkQuota(user, amount);
                if (refusal != null) {
                    return refusal;
                }
                user.balance += amount;
                ledger(user, DEPOSIT, amount, call.param("orderId"));
                return ok();
            }
        });
        router.add("GET", "/app/withdraw/{id}", new Router.Handler() {
            public Object handle(Call call) {
                User user = call.user();
                JsonObject rules = obj("withdraw_MinAmount", String.valueOf(WITHDRAW_MIN), "withdraw_FreeCount", String.valueOf(FREE_WITHDRAWS),
                        "withdrawcount", String.valueOf(withdrawsThisMonth(user)), "investcount", String.valueOf(user.invests.size()));
                return obj("bindCardInfo", cards(user), "withdrawConf", obj("data", rules), "userfund", user.fund());
            }
        });
        router.add("POST", "/zjpay/withdraw/request/{id}", new Router.Handler() {
            public Object handle(Call call) {
                return withdraw(call);
            }
        });
        router.add("GET", "/user/{id}/paymentPasswordHasSet", new Router.Handler() {
            public Object handle(Call call) {
                return call.user().paymentPassword != null;
            }
        });
        router.add("POST", "/user/{id}/setPaymentPassword", new Router.Handler() {
            public Object handle(Call call) {
                User user = call.user();
                if (user.paymentPassword != null) {
                    return refused("password", "交易密码已设置");
                }
                if (!call.param("password").matches(TRADE_PASSWORD_RULE)) {
                    return refused("password", "交易密码须为6-16位数字、字母组合");
                }
                user.paymentPassword = call.param("password");
                return ok();
            }
        });
        router.add("GET", "/user/{id}/validatePaymentPassword", new Router.Handler() {
            public Object handle(Call call) {
                return call.param("password").equals(call.user().paymentPassword);
            }
        });
        router.add("POST", "/user/{id}/updatePaymentPassword", new Router.Handler() {
            public Object handle(Call call) {
                User user = call.user();
                if (!call.param("oldPassword").equals(user.paymentPassword)) {
                    return refused("oldPassword", "原密码错误");
                }
                if (!call.param("newPassword").matches(TRADE_PASSWORD_RULE)) {
                    return refused("newPassword", "交易密码须为6-16位数字、字母组合");
                }
                user.paymentPassword = call.param("newPassword");
                return ok();
            }
        });
        router.add("POST", "/user/{id}/resetPaymentPassword", new Router.Handler() {
            public Object handle(Call call) {
                User user = call.user();
                if (!call.param("password").matches(TRADE_PASSWORD_RULE)
                        || !server.checkSms(user.mobile, RESET_PAYMENT_PASSWORD, call.param("smsCaptcha"), true)) {
                    return false;
                }
                user.paymentPassword = call.param("password");
                return true;
            }
        });
        router.add("GET", "/user/{id}/funds/query", new Router.Handler() {
            public Object handle(Call call) {
                return records(call);
            }
        });
    }

    private Object bindCardRequest(Call call) {
        User user = call.user();
        String name = call.param("username");
        String idNumber = call.param("idNumber").toUpperCase();
        String cardPhone = call.param("cardPhone");
        if (user.bankCard != null) {
            return refused("cardNo", "已绑定银行卡");
        }
        if (user.name != null && !(user.name.equals(name) && user.idNumber.equals(idNumber))) {
            return refused("idNumber", "与已认证的身份信息不符");
        }
        if (name.isEmpty() || !idNumber.matches("\\d{17}[\\dX]")) {
            return refused("idNumber", "身份信息有误");
        }
        if (bank(call.param("bankID")) == null) {
            return refused("bankID", "暂不支持该银行");
        }
        if (!call.param("cardNo").matches("\\d{12,19}")) {
            return refused("cardNo", "银行卡号有误");
        }
        if (!cardPhone.matches("1\\d{10}")) {
            return refused("cardPhone", "手机号格式错误");
        }
        String orderId = server.randomToken();
        orders.put(orderId, new Object[]{user, BIND_CARD, obj("name", name, "idNumber", idNumber,
                "bankCode", call.param("bankID"), "cardNo", call.param("cardNo"), "mobile", cardPhone)});
        server.sendSms(cardPhone, BIND_CARD);
        return ok("bindCardSms", obj("orderId", orderId));
    }

    private Object withdraw(Call call) {
        User user = call.user();
        double amount = amount(call.param("amount"));
        if (!call.param("paymentPassword").equals(user.paymentPassword)) {
            return refused("paymentPassword", "交易密码错误");
        }
        if (user.bankCard == null) {
            return refused("card", "请先绑定银行卡");
        }
        if (call.param("province").isEmpty() || call.param("city").isEmpty() || call.param("branchName").isEmpty()) {
            return refused("branchName", "请填写开户行所在地和支行名称");
        }
        if (!(amount >= WITHDRAW_MIN)) {
            return refused("amount", "最小提现金额为10元");
        }
        if (amount > user.balance) {
            return refused("amount", "可用余额不足");
        }
        // the fee comes out of the amount, so the whole balance can be withdrawn
        double fee = !user.invests.isEmpty() && withdrawsThisMonth(user) < FREE_WITHDRAWS ? 0 : WITHDRAW_FEE;
        String orderId = server.randomToken();
        user.balance -= amount;
        ledger(user, "WITHDRAW", amount - fee, orderId);
        if (fee > 0) {
            ledger(user, "FEE_WITHDRAW", fee, orderId);
        }
        return ok();
    }

    /** The ledger entries of the asked types and time span, newest first, a page at a time. */
    private Object records(Call call) {
        List<String> types = call.params("type");
        long start = Long.parseLong(call.param("startDate"));
        long end = Long.parseLong(call.param("endDate"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject entry : call.user().ledger) {
            String type = entry.get("type").getAsString();
            long time = entry.get("time").getAsLong();
            if (types.contains(type) && time >= start && time <= end) {
                JsonObject record = entry.deepCopy();
                record.addProperty("timeRecorded", time);
                if (!record.has("operation")) {
                    record.addProperty("operation", INCOMING.contains(type) ? "IN" : "OUT");
                }
                if (!record.has("status")) {
                    record.addProperty("status", "SUCCESSFUL");
                }
                found.add(record);
            }
        }
        int size = Math.max(1, call.intParam("pageSize", 20));
        return obj("results", slice(found, call.intParam("page", 1) - 1, size), "totalSize", found.size());
    }

    /** A refusal when the amount is not positive or goes over the card's single or remaining daily quota. */
    private Object checkQuota(User user, double amount) {
        if (user.bankCard == null) {
            return refused("card", "请先绑定银行卡");
        }
        JsonObject bank = bank(user.bankCard.get("bankCode").getAsString());
        if (!(amount > 0)) {
            return refused("amount", "输入的金额有误");
        }
        if (amount > bank.get("singleQuota").getAsDouble()) {
            return refused("amount", "充值金额超该卡单笔限额");
        }
        if (depositedToday(user) + amount > bank.get("everydayQuota").getAsDouble()) {
            return refused("amount", "充值金额超该卡每日限额");
        }
        return null;
    }

    /** An open order of this kind that the caller placed, named by the orderId parameter. */
    private Object[] order(Call call, String kind) {
        Object[] order = orders.get(call.param("orderId"));
        if (order == null || order[0] != call.user() || !order[1].equals(kind)) {
            throw new Call.Fail(200, refused("orderId", "订单不存在或已失效"));
        }
        return order;
    }

    private void ledger(User user, String type, double amount, String orderId) {
        user.ledger.add(0, obj("id", server.randomToken(), "type", type, "amount", amount, "time", server.now(), "orderId", orderId));
    }

    /** The sum of the user's ledger entries of this type since the given time. */
    private double sumSince(User user, String type, long since, boolean count) {
        double sum = 0;
        for (JsonObject entry : user.ledger) {
            if (entry.get("type").getAsString().equals(type) && entry.get("time").getAsLong() >= since) {
                sum += count ? 1 : entry.get("amount").getAsDouble();
            }
        }
        return sum;
    }

    private double depositedToday(User user) {
        return sumSince(user, DEPOSIT, today().atStartOfDay(zone()).toInstant().toEpochMilli(), false);
    }

    private int withdrawsThisMonth(User user) {
        return (int) sumSince(user, "WITHDRAW", today().withDayOfMonth(1).atStartOfDay(zone()).toInstant().toEpochMilli(), true);
    }

    private ZoneId zone() {
        return ZoneId.of(server.setting("zone").getAsString());
    }

    private LocalDate today() {
        return Instant.ofEpochMilli(server.now()).atZone(zone()).toLocalDate();
    }

    /** The bound card as the fundaccounts, recharge and withdraw answers list it: none or one. */
    private static JsonArray cards(User user) {
        JsonArray cards = new JsonArray();
        if (user.bankCard != null) {
            cards.add(obj("account", obj("bank", user.bankCard.get("bankCode"), "account", user.bankCard.get("cardNo"))));
        }
        return cards;
    }

    /** The seed's banks, numbered by their code, with quotas in ten thousands. */
    private JsonArray banks() {
        List<JsonObject> banks = new ArrayList<JsonObject>();
        for (JsonObject bank : list(server.data("banks"))) {
            banks.add(obj("bankCode", bank.get("bankCode"), "bankName", bank.get("bankName"), "bankNumber", bank.get("bankCode"),
                    "singleQuota", bank.get("singleQuota").getAsDouble() / 10000, "everydayQuota", bank.get("everydayQuota").getAsDouble() / 10000));
        }
        return array(banks);
    }

    private JsonObject bank(String code) {
        for (JsonObject bank : list(server.data("banks"))) {
            if (bank.get("bankCode").getAsString().equals(code)) {
                return bank;
            }
        }
        return null;
    }

    private static double amount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}

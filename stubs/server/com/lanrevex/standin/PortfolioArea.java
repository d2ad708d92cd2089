/*
 * Part of the stand-in for the platform's servers, for the tests and the start command.
 */
package com.lanrevex.standin;

import static com.lanrevex.standin.StandInServer.slice;
import static com.lanrevex.standin.StandInServer.list;
import static com.lanrevex.standin.StandInServer.obj;
import static com.lanrevex.standin.StandInServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The signed-in user's investments, coupons and risk survey.
 * <p>
 * Investments, from the invest records {id, loanId, amount, submitTime, status} in User.invests:
 * pages of them by status, each with its product's title and its repayment (principal plus
 * interest at the product's rate over its term, due a term after the investment), and the sums
 * of the "my investments" screen. Loans and payfunds are told apart by the seed list the
 * record's product is in.
 * <p>
 * Coupons by status, paged: User.coupons holds {id, status (PLACED, USED, REDEEMED, EXPIRED),
 * couponPackage {type, displayName, description, friendlyParValue, minimumInvest}, timePlaced,
 * timeExpire}. A placed coupon past its expiry time turns EXPIRED.
 * <p>
 * The risk survey every user must fill (seed riskSurvey), the user's fillings (User.surveys,
 * newest first) and the update that stores a filling with its score and the risk rank the score
 * falls in (seed riskRanks: the first rank whose maxScore the score does not pass).
 */
class PortfolioArea {
    /** Still collecting (money frozen), being repaid, and repaid in full. */
    static final List<String> COLLECTING = Arrays.asList("FINISHED", "PROPOSED", "FROZEN");
    static final List<String> REPAYING = Arrays.asList("SETTLED", "OVERDUE", "BREACH");
    static final String CLEARED = "CLEARED";

    private final StandInServer server;

    PortfolioArea(final StandInServer server) {
        this.server = server;
        Router router = server.router;
        router.add("GET", "/user/{id}/statistics/loaninvest", new Router.Handler() {
            public Object handle(Call call) {
                return statistics(call.user(), "loans");
            }
        });
        router.add("GET", "/user/{id}/statistics/payfundinvest", new Router.Handler() {
            public Object handle(Call call) {
                return statistics(call.user(), "payfunds");
            }
        });
        router.add("GET", "/user/{id}/invest/list/{page}/{size}", new Router.Handler() {
            public Object handle(Call call) {
                return page(call, "loans");
            }
        });
        router.add("GET", "/user/{id}/payfundinvest/list/{page}/{size}", new Router.Handler() {
            public Object handle(Call call) {
                return page(call, "payfunds");
            }
        });
        router.add("GET", "/coupon/{userId}/coupons/byStatus", new Router.Handler() {
            public Object handle(Call call) {
                List<String> statuses = call.params("status");
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject coupon : call.user().coupons) {
                    if (coupon.get("status").getAsString().equals("PLACED") && coupon.get("timeExpire").getAsLong() < server.now()) {
                        coupon.addProperty("status", "EXPIRED");
                    }
                    if (statuses.contains(coupon.get("status").getAsString())) {
                        found.add(coupon);
                    }
                }
                int size = Math.max(1, call.intParam("pageSize", 10));
                return ok("data", obj("results", slice(found, call.intParam("pageNo", 1) - 1, size), "totalSize", found.size()));
            }
        });
        router.add("GET", "/survey/userMustSurvey", new Router.Handler() {
            public Object handle(Call call) {
                call.user(); // signed-in users only
                JsonArray surveys = new JsonArray();
                surveys.add(server.setting("riskSurvey"));
                return surveys;
            }
        });
        router.add("GET", "/survey/user/{id}/surveyFillingQuery", new Router.Handler() {
            public Object handle(Call call) {
                JsonArray fillings = new JsonArray();
                for (JsonObject filling : call.user().surveys) {
                    if (fillings.size() == 0 || !call.param("isSingle").equals("true")) {
                        fillings.add(filling);
                    }
                }
                return fillings;
            }
        });
        router.add("POST", "/survey/user/{id}/surveyFillingUpdate", new Router.Handler() {
            public Object handle(Call call) {
                User user = call.user();
                String surveyId = server.setting("riskSurvey").getAsJsonObject().get("id").getAsString();
                int score = call.intParam("score", -1);
                String rank = null;
                for (JsonObject band : list(server.data("riskRanks"))) {
                    if (rank == null && score >= 0 && score <= band.get("maxScore").getAsInt()) {
                        rank = band.get("rank").getAsString();
                    }
                }
                if (!call.param("surveyId").equals(surveyId) || rank == null) {
                    return false;
                }
                JsonObject filling = null;
                for (JsonObject old : user.surveys) {
                    if (call.param("upType").equals("false") && old.get("id").getAsString().equals(call.param("surveyFillingId"))) {
                        filling = old;
                    }
                }
                if (filling == null) {
                    filling = obj("id", server.randomToken(), "surveyId", surveyId, "userId", user.id);
                    user.surveys.add(0, filling);
                }
                filling.addProperty("fillingStatus", call.param("fillingStatus"));
                filling.addProperty("score", score);
                filling.addProperty("rank", rank);
                filling.addProperty("content", call.param("content"));
                filling.addProperty("time", server.now());
                return true;
            }
        });
    }

    /** The product of this kind (loans or payfunds) an invest record went into, or null. */
    private JsonObject product(JsonObject invest, String kind) {
        for (JsonObject product : list(server.data(kind))) {
            if (product.get("id").getAsString().equals(invest.get("loanId").getAsString())) {
                return product;
            }
        }
        return null;
    }

    /** Interest of the record over the product's term, to the fen. */
    private static double interest(JsonObject invest, JsonObject product) {
        double yearly = invest.get("amount").getAsDouble() * product.get("rate").getAsDouble() / 10000;
        return Math.round(yearly * product.getAsJsonObject("duration").get("countDays").getAsInt() / 365 * 100) / 100.0;
    }

    /** Page {page} (from 0) of {size} of the user's records of this kind with one of the asked statuses. */
    private JsonObject page(Call call, String kind) {
        List<String> statuses = call.params("status");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject invest : call.user().invests) {
            JsonObject product = product(invest, kind);
            if (product != null && statuses.contains(invest.get("status").getAsString())) {
                long submitTime = invest.get("submitTime").getAsLong();
                int days = product.getAsJsonObject("duration").get("countDays").getAsInt();
                String dueDate = Instant.ofEpochMilli(submitTime).atZone(ZoneId.of(server.setting("zone").getAsString()))
                        .toLocalDate().plusDays(days).toString();
                double due = invest.get("amount").getAsDouble() + interest(invest, product);
                JsonArray repayments = new JsonArray();
                repayments.add(obj("repayment", obj("amount", due, "dueDate", dueDate)));
                rows.add(obj("id", invest.get("id"), "loanId", product.get("id"), "loanTitle", product.get("title"),
                        "amount", invest.get("amount"), "submitTime", submitTime, "status", invest.get("status"),
                        "repayments", repayments));
            }
        }
        int size = Math.max(1, Integer.parseInt(call.var("size")));
        return obj("results", slice(rows, Integer.parseInt(call.var("page")), size), "totalSize", rows.size());
    }

    /** Money still frozen in collecting products, principal and interest being repaid, interest earned. */
    private JsonObject statistics(User user, String kind) {
        double frozen = 0;
        double principal = 0;
        double outstandingInterest = 0;
        double earned = 0;
        for (JsonObject invest : user.invests) {
            JsonObject product = product(invest, kind);
            if (product == null) {
                continue;
            }
            String status = invest.get("status").getAsString();
            double amount = invest.get("amount").getAsDouble();
            if (COLLECTING.contains(status)) {
                frozen += amount;
            } else if (REPAYING.contains(status)) {
                principal += amount;
                outstandingInterest += interest(invest, product);
            } else if (status.equals(CLEARED)) {
                earned += interest(invest, product);
            }
        }
        return obj("investFrozenAmount", frozen, "outstandingPrincipal", (long) principal,
                "outstandingInterest", outstandingInterest, "investInterestAmount", earned);
    }
}

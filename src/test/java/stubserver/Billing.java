package stubserver;

import com.google.gson.JsonObject;

import static stubserver.Store.*;

/** Test code only: stands in for the payment provider's confirmation, which the stand-in server never gives. */
public final class Billing {
    private Billing() {
    }

    /** Confirms a charge (null = the newest unpaid one); an order becomes paid, a top-up is credited. */
    public static boolean markChargePaid(StubServer server, String chargeId) {
        Store st = server.st;
        synchronized (st) {
            JsonObject c = null;
            for (JsonObject x : st.all("charges"))
                if (!x.get("paid").getAsBoolean() && (chargeId == null || chargeId.equals(s(x, "id")))) c = x;
            if (c == null) return false;
            JsonObject od = st.get("orders", "order_id", i(c, "order_id")), m = st.member(i(c, "member_id"));
            if (od != null && i(od, "status") != 1) return false;
            put(c, "paid", true);
            if (od != null) st.paid(od);
            else st.money(m, d(c, "price"), "充值");
            return true;
        }
    }
}

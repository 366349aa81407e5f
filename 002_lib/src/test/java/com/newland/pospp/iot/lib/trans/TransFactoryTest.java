package com.newland.pospp.iot.lib.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.newland.pospp.iot.lib.PushServerFixture;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class TransFactoryTest {

    private static TransFactory factory;

    @BeforeClass
    public static void initialize() throws Exception {
        PushServerFixture.start();
        // Taken after the fixture starts, so the builders use the fixture's scheme and host.
        factory = TransFactory.getInstance();
    }

    /** "path k=v k=v" with the parameters sorted, since the builders keep them in a HashMap */
    private static String uri(BaseTransBuilder builder) {
        final String uri = builder.buildTrans();
        final String prefix = PushServerFixture.SCHEME + "://" + PushServerFixture.HOST + "/";
        // Fails early if the URI does not start with the expected scheme and host.
        assertEquals(prefix, uri.substring(0, prefix.length()));
        // The limit of 2 splits only at the first '?', separating the path from the whole query
        // string.
        final String[] parts = uri.substring(prefix.length()).split("\\?", 2);
        final StringBuilder text = new StringBuilder(parts[0]);
        // A builder with no parameters has no '?', so only the path is kept, as with "settle" and
        // "payment" below.
        if (parts.length > 1) {
            final String[] params = parts[1].split("&");
            // Sorting is plain string order on the encoded "key=value" pairs, so amount=100 comes
            // before channelId=acquire.
            java.util.Arrays.sort(params);
            for (final String param : params) {
                text.append(' ').append(param);
            }
        }
        return text.toString();
    }

    @Test
    public void buildsEachTransactionUri() {
        assertEquals("payment amount=100 channelId=acquire extendParams=x outOrderNo=O1 remark=r subject=s",
                uri(factory.providePaymentBuilder("O1", "acquire", 100L).setSubject("s").setRemark("r").setExtendParams("x")));
        assertEquals("preAuth amount=200 channelId=acquire outOrderNo=O2 remark=hold",
                uri(factory.providePreAuthBuilder().setOutOrderNo("O2").setChannelId("acquire").setAmount(200L).setRemark("hold")));
        assertEquals("paymentVoid oriOutOrderNo=O1 oriVoucherNo=V1 outOrderNo=O3 remark=r",
                uri(factory.provideRevertBuilder("O3").setOriOutOrderNo("O1").setOriVoucherNo("V1").setRemark("r")));
        assertEquals("refund amount=50 channelId=acquire oriReferenceNo=R1 oriTransTime=20261217 outOrderNo=O4 remark=r totalAmount=100",
                uri(factory.provideRefundBuilder("O4", 50L, "R1").setChannelId("acquire").setTotalAmount(100L)
                        .setOriTransTime("20261217").setRemark("r")));
        assertEquals("queryOrder oriOutOrderNo=O1", uri(factory.provideQueryBuilder("O1")));
        assertEquals("reprint oriOutOrderNo=O1", uri(factory.provideReprintBuilder("O1")));
        assertEquals("settle", uri(factory.provideSettleBuilder()));
        assertEquals("settle channelId=acquire remark=day", uri(factory.provideSettleBuilder().setChannelId("acquire").setRemark("day")));
        assertEquals("signIn operator=01", uri(factory.provideCustomTransBuilder("signIn").addParams("operator", "01")));
        assertEquals("payment", uri(factory.providePaymentBuilder()));
        // Values are form-encoded before sorting. "tea & cake=2" becomes tea+%26+cake%3D2, and
        // "50% off" becomes 50%25+off.
        assertEquals("payment remark=50%25+off subject=tea+%26+cake%3D2",
                uri(factory.providePaymentBuilder().setSubject("tea & cake=2").setRemark("50% off")));
    }

    @Test
    public void settersRejectValuesOutOfRange() {
        // A 32-character order number is accepted. The same value with one more character, 33 in
        // all, is rejected below.
        final String n32 = "12345678901234567890123456789012";
        assertEquals("queryOrder oriOutOrderNo=" + n32, uri(factory.provideQueryBuilder(n32)));
        assertRejected(new Runnable() {
            @Override
            public void run() {
                factory.providePaymentBuilder().setOutOrderNo(n32 + "3");
            }
        }, IllegalStateException.class);
        assertRejected(new Runnable() {
            @Override
            public void run() {
                // A 31-character voucher number is already rejected here, unlike the 32-character
                // order number accepted above.
                factory.provideRevertBuilder().setOriVoucherNo("1234567890123456789012345678901");
            }
        }, IllegalStateException.class);
        assertRejected(new Runnable() {
            @Override
            public void run() {
                factory.providePreAuthBuilder().setAmount(0L);
            }
        }, IllegalStateException.class);
        assertRejected(new Runnable() {
            @Override
            public void run() {
                factory.provideRefundBuilder().setTotalAmount(100000000000L);
            }
        }, IllegalStateException.class);
        assertRejected(new Runnable() {
            @Override
            public void run() {
                // An empty remark is rejected with an AssertionError rather than an
                // IllegalStateException.
                factory.provideSettleBuilder().setRemark("");
            }
        }, AssertionError.class);
    }

    /**
     * Catches any Throwable from the setter and compares its exact class, so a subclass does not
     * count. If the setter returns normally, fail is called outside the try, and its
     * AssertionError is not caught here.
     */
    private static void assertRejected(Runnable setter, Class<? extends Throwable> expected) {
        try {
            setter.run();
        } catch (Throwable e) {
            assertEquals(expected, e.getClass());
            return;
        }
        fail("expected " + expected.getSimpleName());
    }
}

/*
 * Unit checks of the services' pack and parse methods, run without a server. Replies are built as
 * XML strings with a head of ReturnCode and ReturnMsg around a body. They cover detail paging,
 * detail record mapping, balance matching, status mapping for transfers and payroll, routing by
 * sub business type, and the content of packed requests. The payroll test registers its batch with
 * CommonPayStatusMatchUtil before parsing, because the parse updates payments that were not in the
 * request it was given.
 */
package kd.ebg.aqap.banks.ynnx.dc;

import static kd.ebg.aqap.banks.ynnx.dc.JobsTest.payment;
import static kd.ebg.aqap.banks.ynnx.dc.JobsTest.transfer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kd.ebg.aqap.banks.ynnx.dc.services.balance.BalanceImpl;
import kd.ebg.aqap.banks.ynnx.dc.services.detail.DetailImpl;
import kd.ebg.aqap.banks.ynnx.dc.services.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.ynnx.dc.services.payment.QueryPayImpl;
import kd.ebg.aqap.banks.ynnx.dc.services.payment.allocation.TransDownPayImpl;
import kd.ebg.aqap.banks.ynnx.dc.services.payment.allocation.TransUpPayImpl;
import kd.ebg.aqap.banks.ynnx.dc.services.payment.otherbank.PayImpl;
import kd.ebg.aqap.banks.ynnx.dc.services.payment.salary.QuerySalaryImpl;
import kd.ebg.aqap.banks.ynnx.dc.services.payment.salary.SalaryPayImpl;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.util.CommonPayStatusMatchUtil;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.model.acnt.BankAcnt;

import org.junit.Test;

/**
 * The rules the jobs rest on, fed crafted replies and payments.
 */
public class RulesTest {
    private static final BankAcnt ACNT = new BankAcnt("A1", "总部", "bank");

    /**
     * The message is "says <code>", so an error text such as "bank answered E42: says E42" shows
     * that both the code and the message are passed through.
     */
    private static String reply(String code, String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Message><Head><ReturnCode>" + code
                + "</ReturnCode><ReturnMsg>says " + code + "</ReturnMsg></Head><Body>" + body + "</Body></Message>";
    }

    /**
     * Every booking has the same date, time and balance; only the flag, amount and TransInfo vary.
     * A null transInfo omits the element entirely, so the test also covers a record without it.
     */
    private static String booking(String dcFlag, String amount, String transInfo) {
        return "<Map><Currency>CNY</Currency><JnlDate>20240305</JnlDate><JnlTime>14:30:00</JnlTime><DCFlag>" + dcFlag
                + "</DCFlag><Amount>" + amount + "</Amount><Balance>9.00</Balance>"
                + (transInfo == null ? "" : "<TransInfo>" + transInfo + "</TransInfo>") + "</Map>";
    }

    private static BankPayRequest request(PaymentInfo... payments) {
        return new BankPayRequest(Arrays.asList(payments));
    }

    /**
     * One DetailImpl keeps its paging state between calls, so the order pack, parse, pack must be
     * used on the same instance. PageNum is a start record, not a page index: after a reply with
     * TotalCount 101, the next start is 1 + 100 = 101. After a second reply it is the last page,
     * since the next start, 201, would pass 101. The list in each reply is empty, so paging
     * depends on TotalCount alone.
     */
    @Test
    public void detailPagesByStartRecordUntilTotalIsPassed() {
        DetailImpl detail = new DetailImpl();
        BankDetailRequest request = new BankDetailRequest(ACNT, LocalDate.of(2024, 3, 5), LocalDate.of(2024, 3, 6));
        String first = detail.pack(request);
        assertTrue(first, first.contains("<BeginDate>2024-03-05</BeginDate><EndDate>2024-03-06</EndDate><PageSize>100</PageSize><PageNum>1</PageNum>"));
        detail.parse(request, reply("000000", "<Map><TotalCount>101</TotalCount></Map><List/>"));
        assertFalse(detail.isLastPage());
        assertTrue(detail.pack(request).contains("<PageNum>101</PageNum>"));
        detail.parse(request, reply("000000", "<Map><TotalCount>101</TotalCount></Map><List/>"));
        assertTrue(detail.isLastPage());
    }

    /**
     * C fills the credit side and D the debit side, with the other side set to ZERO. An unknown
     * flag such as X leaves both sides null. Direction comes from the up or down marker appearing
     * anywhere in TransInfo, whatever the flag: here "up" sits on a credit, while in JobsTest it
     * was on a debit. When two records are identical, the second gets the first one's receipt
     * number plus "-0001".
     */
    @Test
    public void detailRecordsCarryAmountsMarksAndDistinctReceipts() {
        List<DetailInfo> details = new DetailImpl().parse(new BankDetailRequest(ACNT, LocalDate.now(), LocalDate.now()),
                reply("000000", "<Map><TotalCount>5</TotalCount></Map><List>" + booking("C", "5.00", "资金上划x")
                        + booking("C", "5.00", "资金上划x") + booking("D", "7.00", "x资金下拨") + booking("X", "1.00", "y")
                        + booking("D", "2.00", null) + "</List>")).getDetails();
        assertEquals(new BigDecimal("5.00"), details.get(0).getCreditAmount());
        assertEquals(BigDecimal.ZERO, details.get(0).getDebitAmount());
        assertEquals(new BigDecimal("7.00"), details.get(2).getDebitAmount());
        assertEquals(BigDecimal.ZERO, details.get(2).getCreditAmount());
        assertNull(details.get(3).getDebitAmount());
        assertNull(details.get(3).getCreditAmount());
        assertEquals("up", details.get(0).getTransDirection());
        assertEquals("down", details.get(2).getTransDirection());
        assertNull(details.get(3).getTransDirection());
        assertEquals(5, details.size());
        assertNull(details.get(4).getTransDirection());
        assertEquals(details.get(0).getReceiptNo() + "-0001", details.get(1).getReceiptNo());
        assertFalse(details.get(2).getReceiptNo().contains("-"));
        // The date 20240305 and the time 14:30:00 are combined into one timestamp. The account
        // number comes from the request, not from the record.
        assertEquals(LocalDateTime.of(2024, 3, 5, 14, 30), details.get(0).getTransTime());
        assertEquals("A1", details.get(0).getAccNo());
    }

    /**
     * The request account is A1, but the reply echoes A2. The parsed balance is attached to A2,
     * found by account number in the request's account list.
     */
    @Test
    public void balanceIsReadForTheEchoedAccount() {
        BankAcnt other = new BankAcnt("A2", "分部", "bank");
        BankBalanceRequest request = new BankBalanceRequest(ACNT, "CNY", Arrays.asList(ACNT, other));
        BalanceInfo info = new BalanceImpl().parse(request, reply("000000",
                "<Map><AcNo>A2</AcNo><Currency>CNY</Currency><Balance>5.00</Balance><AvailBal>4.00</AvailBal></Map>")).getBalanceInfos().get(0);
        assertEquals(other, info.getBankAcnt());
        assertEquals(new BigDecimal("5.00"), info.getCurrentBalance());
        assertEquals(new BigDecimal("4.00"), info.getAvailableBalance());
    }

    /**
     * A query service throws on an error head. A payment service does not: it records the bank
     * code and leaves the payment UNKNOWN. A success head with an empty body marks the payment
     * SUBMITED.
     */
    @Test
    public void errorHeadFailsQueriesButLeavesPaymentsUnknown() {
        try {
            new BalanceImpl().parse(new BankBalanceRequest(ACNT, "CNY", Collections.singletonList(ACNT)), reply("E42", ""));
            fail("an error head must throw");
        } catch (RuntimeException e) {
            assertEquals("bank answered E42: says E42", e.getMessage());
        }
        PaymentInfo refused = payment("pay", "A1", "A2", "n", "1");
        new PayImpl().parse(request(refused), reply("E42", ""));
        assertEquals(PaymentState.UNKNOWN, refused.getPaymentState());
        assertEquals("E42", refused.getBankCode());
        PaymentInfo accepted = payment("pay", "A1", "A2", "n", "1");
        new TransUpPayImpl().parse(request(accepted), reply("000000", ""));
        assertEquals(PaymentState.SUBMITED, accepted.getPaymentState());
    }

    @Test
    public void transferStatusFollowsJnlState() {
        // JnlState 0 gives SUCCESS, 2 gives FAIL and 8 gives SUBMITED; any other value, such as 5,
        // gives UNKNOWN. The bank code is read from the line's own ReturnCode.
        String[][] cases = {{"0", "SUCCESS"}, {"2", "FAIL"}, {"8", "SUBMITED"}, {"5", "UNKNOWN"}};
        for (String[] c : cases) {
            PaymentInfo payment = payment("pay", "A1", "A2", "n", "1");
            new QueryPayImpl().parse(request(payment), reply("000000", "<List><Map><ReturnCode>R" + c[0]
                    + "</ReturnCode><ReturnMsg>m</ReturnMsg><JnlState>" + c[0] + "</JnlState></Map></List>"));
            assertEquals(c[0], PaymentState.valueOf(c[1]), payment.getPaymentState());
            assertEquals("R" + c[0], payment.getBankCode());
        }
        PaymentInfo payment = payment("pay", "A1", "A2", "n", "1");
        new QueryPayImpl().parse(request(payment), reply("E1", ""));
        assertEquals(PaymentState.UNKNOWN, payment.getPaymentState());
    }

    @Test
    public void payrollStatusMatchesWholeBatchByAccountNameAndAmount() {
        String[] states = {"0", "1", "2", "3", "9"};
        PaymentInfo[] payments = new PaymentInfo[6];
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < payments.length; i++) {
            payments[i] = payment("salary", "A1", "P" + i, "name" + i, i + "0");
            payments[i].setBankBatchSeqID("B7");
            String name = i < states.length ? "name" + i : "other";
            lines.append("<Map><PayeeAcNo>P").append(i).append("</PayeeAcNo><PayeeAcName>").append(name)
                    .append("</PayeeAcName><Amount>").append(i).append("0.00</Amount><JnlState>")
                    .append(i < states.length ? states[i] : "1").append("</JnlState><ReturnMsg>m</ReturnMsg></Map>");
        }
        // Registers all six payments under B7. The parse below is given only payments[0], yet it
        // settles the whole batch.
        CommonPayStatusMatchUtil.savePaymentInfos("B7", Arrays.asList(payments));
        QuerySalaryImpl query = new QuerySalaryImpl();
        assertTrue(query.pack(request(payments[0])).contains("<BatchNo>B7</BatchNo><PayerAcNo>A1</PayerAcNo>"));
        query.parse(request(payments[0]), reply("000000", "<List>" + lines + "</List>"));
        PaymentState[] expected = {PaymentState.SUBMITED, PaymentState.SUCCESS, PaymentState.FAIL, PaymentState.FAIL,
                PaymentState.UNKNOWN, PaymentState.UNKNOWN};
        for (int i = 0; i < payments.length; i++) {
            assertEquals("line " + i, expected[i], payments[i].getPaymentState());
        }
        // The payroll line has no ReturnCode, so the JnlState value is stored as the bank code.
        assertEquals("1", payments[1].getBankCode());

        PaymentInfo unanswered = payment("salary", "A1", "P1", "name1", "10");
        query.parse(request(unanswered), reply("E1", ""));
        assertEquals(PaymentState.UNKNOWN, unanswered.getPaymentState());
    }

    /**
     * A salary payment is routed to the salary service even when sameBank is false. For
     * allocations, the useCN text picks the up or down service. When called directly, appendData
     * throws for an unsupported type. In JobsTest, the same case only produces a state message on
     * the payment.
     */
    @Test
    public void paymentsAreRoutedBySubBizType() {
        PretreatmentImpl pretreatment = new PretreatmentImpl();
        Object[][] cases = {
                {transfer("pay", true, null, "A1", "A2", "1"), kd.ebg.aqap.banks.ynnx.dc.services.payment.samebank.PayImpl.class},
                {transfer("linkPay", false, null, "A1", "A2", "1"), PayImpl.class},
                {transfer("allocation", false, "资金上划", "A1", "A2", "1"), TransUpPayImpl.class},
                {transfer("allocation", false, "资金下拨", "A1", "A2", "1"), TransDownPayImpl.class},
                {transfer("salary", false, null, "A1", "A2", "1"), SalaryPayImpl.class}};
        for (Object[] c : cases) {
            PaymentInfo payment = (PaymentInfo) c[0];
            pretreatment.appendData(payment);
            assertEquals(payment.getSubBizType(), ((Class<?>) c[1]).getName(), payment.getImplClassName());
        }
        try {
            pretreatment.appendData(transfer("draft", true, null, "A1", "A2", "1"));
            fail("an unsupported sub business type must be refused");
        } catch (RuntimeException e) {
            assertEquals("sub business type draft is not supported", e.getMessage());
        }
    }

    @Test
    public void packedTransfersCutRemarksAndCarryPriority() {
        // The amount "1E+3" is packed as "1000", without an exponent. The explanation is 35
        // characters long, so both cut lengths can be seen below.
        PaymentInfo payment = payment("pay", "A1", "A2", "n", "1E+3");
        payment.setExplanation("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五");
        payment.setBankDetailSeqID("D5");
        payment.setUrgent(true);
        String same = new kd.ebg.aqap.banks.ynnx.dc.services.payment.samebank.PayImpl().pack(request(payment));
        assertTrue(same, same.contains("<ERPJnlNo>D5</ERPJnlNo>"));
        assertTrue(same, same.contains("<Amount>1000</Amount>"));
        // The same-bank and down-allocation requests keep the first 30 characters of the remark;
        // the cross-bank request keeps the first 15. The journal number comes from the detail
        // sequence id, and Priority is 1 only while the payment is urgent.
        assertTrue(same, same.contains("<Remark>" + payment.getExplanation().substring(0, 30) + "</Remark>"));
        String down = new TransDownPayImpl().pack(request(payment));
        assertTrue(down, down.contains("<TransCode>B2EGroupSingleDown</TransCode>"));
        assertTrue(down, down.contains("<Remark>" + payment.getExplanation().substring(0, 30) + "</Remark>"));
        String cross = new PayImpl().pack(request(payment));
        assertTrue(cross, cross.contains("<Remark>" + payment.getExplanation().substring(0, 15) + "</Remark>"));
        assertTrue(cross, cross.contains("<Priority>1</Priority>"));
        payment.setUrgent(false);
        assertTrue(new PayImpl().pack(request(payment)).contains("<Priority>0</Priority>"));
    }

    @Test
    public void packedPayrollCarriesBatchNumberAndTotals() {
        // Only the first payment has a batch id, and it becomes the journal number of the whole
        // payroll. The total is 100 + 250.50 = 350.50, with a count of 2. Each line is packed in
        // the order payee account, amount, payee name.
        PaymentInfo first = payment("salary", "A1", "P1", "n1", "100");
        PaymentInfo second = payment("salary", "A1", "P2", "n2", "250.50");
        first.setBankBatchSeqID("B9");
        String xml = new SalaryPayImpl().pack(request(first, second));
        assertTrue(xml, xml.contains("<ERPJnlNo>B9</ERPJnlNo>"));
        assertTrue(xml, xml.contains("<TotalCount>2</TotalCount><Amount>350.50</Amount>"));
        assertTrue(xml, xml.contains("<Map><PayeeAcNo>P2</PayeeAcNo><Amount>250.50</Amount><PayeeAcName>n2</PayeeAcName>"));
    }
}

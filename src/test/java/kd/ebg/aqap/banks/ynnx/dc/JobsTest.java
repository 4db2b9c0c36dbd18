/*
 * End-to-end checks of the YNNX direct-connect services. Before each test, a fresh HTTP bank
 * server is started on a free port and seeded from a CSV of four accounts, and a Host is pointed
 * at it; after each test the server is stopped. The tests call the Host for metadata, balance,
 * paged detail, payment submission and status query, then assert what changed on the seeded
 * accounts. Because every test starts from the same seed, its expected balances can be computed
 * from the seed alone. The static helpers payment and transfer build the PaymentInfo objects and
 * are also imported by RulesTest.
 */
package kd.ebg.aqap.banks.ynnx.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.ebg.aqap.banks.ynnx.dc.services.payment.allocation.TransDownPayImpl;
import kd.ebg.aqap.banks.ynnx.dc.services.payment.allocation.TransUpPayImpl;
import kd.ebg.aqap.banks.ynnx.dc.services.payment.otherbank.PayImpl;
import kd.ebg.aqap.banks.ynnx.dc.services.payment.salary.SalaryPayImpl;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.bank.BankServer;
import stubs.host.Host;

/**
 * Each job run as the host runs it, against the bank stand-in on a free port.
 */
public class JobsTest {
    /**
     * JUnit creates a new folder before each test and deletes it afterwards, so each test gets its
     * own accounts file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer bank;
    private Host host;

    @Before
    public void startBank() throws IOException {
        // Each row is account number, name, currency and opening balance, as the balance and
        // detail tests read them back. A1 starts at 1000.00, A2 at 100.00, and both payees at
        // zero. The file is written as UTF-8 because the names are Chinese.
        File accounts = folder.newFile("accounts.csv");
        Files.write(accounts.toPath(), Arrays.asList("A1,总部,CNY,1000.00", "A2,分部,CNY,100.00",
                "P1,张三,CNY,0.00", "P2,李四,CNY,0.00"), StandardCharsets.UTF_8);
        // Port 0 lets the system pick any free port. The Host URL is then built from the port the
        // server actually bound.
        bank = BankServer.start(0, accounts.getPath());
        host = new Host("http://127.0.0.1:" + bank.getAddress().getPort());
    }

    @After
    public void stopBank() {
        // A delay of 0 stops the server without waiting for open exchanges, which frees the port
        // for the next test.
        bank.stop(0);
    }

    /**
     * The amount is passed as a string so its BigDecimal keeps the written scale. This matters
     * because BigDecimal.equals compares scale: "200.50" does not equal 200.5. The explanation
     * "pay <amount>" reappears in detail records, for example "pay 50.00".
     */
    static PaymentInfo payment(String subBizType, String accNo, String incomeAccNo, String incomeAccName, String amount) {
        PaymentInfo payment = new PaymentInfo();
        payment.setSubBizType(subBizType);
        payment.setAccNo(accNo);
        payment.setAccName("payer " + accNo);
        payment.setIncomeAccNo(incomeAccNo);
        payment.setIncomeAccName(incomeAccName);
        payment.setAmount(new BigDecimal(amount));
        payment.setCurrency("CNY");
        payment.setExplanation("pay " + amount);
        return payment;
    }

    /**
     * useCN carries the allocation direction text, and the routing tests show it choosing between
     * the up and down services. The payee name is always "payee <account>".
     */
    static PaymentInfo transfer(String subBizType, boolean sameBank, String useCN, String accNo, String incomeAccNo, String amount) {
        PaymentInfo payment = payment(subBizType, accNo, incomeAccNo, "payee " + incomeAccNo, amount);
        payment.setSameBank(sameBank);
        payment.setUseCN(useCN);
        return payment;
    }

    /**
     * Reads the first balance record only, so it fails if the host returns an empty list.
     */
    private BigDecimal balance(String accNo) {
        return host.balance(accNo, "CNY").getBalanceInfos().get(0).getCurrentBalance();
    }

    @Test
    public void registration() {
        // The assertions pin the registration text: bank and version names, HTTP with UTF-8 and a
        // timeout of 3, the exchangeUri login item and its default, the account-type property, the
        // link-pay kinds, and the fields of a detail record.
        String meta = host.meta();
        assertTrue(meta, meta.contains("bank: 云南农信社 (YNNX)\nversion: YNNX_DC 云南农信社直联版\n"));
        assertTrue(meta, meta.contains("protocol: HTTP, charset: UTF-8, timeout: 3"));
        assertTrue(meta, meta.contains("login item: exchangeUri 'URI' URI路径，一般固定为/YNRCB_B2EF/B2EController, default /YNRCB_B2EF/B2EController"));
        // Splitting on the marker gives one more piece than there are markers. For example, "a
        // service: b service: c" splits into 3 pieces, which counts 2 services.
        assertEquals(10, meta.split("service: ").length - 1);
        assertTrue(meta, meta.contains("services.payment.samebank.PayImpl B2EBankInnerTransfer 行内转帐交易"));
        assertTrue(meta, meta.contains("property: specialAccNoType options [普通类] codes [normal]"));
        assertTrue(meta, meta.contains("link pay: [ALLOCATION_AND_PAY, NATIVE_LINK_PAY]"));
        assertTrue(meta, meta.contains("{accNo=string, JnlDate=string, JnlTime=string, DCFlag=string, Amount=string, Balance=string}"));
    }

    @Test
    public void balance() {
        BalanceInfo info = host.balance("A2", "CNY").getBalanceInfos().get(0);
        assertEquals("A2", info.getBankAcnt().getAccNo());
        assertEquals("CNY", info.getBankCurrency());
        assertEquals(new BigDecimal("100.00"), info.getCurrentBalance());
        assertEquals(new BigDecimal("100.00"), info.getAvailableBalance());
    }

    /**
     * The setup makes 102 bookings on A2: 100 credits of 1.00, then an up allocation out of A2 and
     * a down allocation into it. Since a detail page holds 100 records, the listing must follow a
     * second page to see them all.
     */
    @Test
    public void detailListsEveryBookingAcrossPages() {
        List<PaymentInfo> payments = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            payments.add(transfer("pay", true, null, "A1", "A2", "1.00"));
        }
        payments.add(transfer("allocation", false, "资金上划", "A2", "A1", "50.00"));
        payments.add(transfer("allocation", false, "资金下拨", "A1", "A2", "20.00"));
        host.submit(payments);

        // Only today is queried, because the bookings are made by the submit call just above.
        LocalDate today = LocalDate.now();
        List<DetailInfo> details = host.detail("A2", "分部", today, today);
        assertEquals(102, details.size());
        assertEquals(102, details.stream().map(DetailInfo::getReceiptNo).distinct().count());
        // The 101st booking is the up allocation. A2 had 100.00 + 100 × 1.00 = 200.00 and then
        // pays out 50.00, which leaves 150.00. The explanation is the useCN text followed by the
        // payment's own explanation.
        DetailInfo up = details.get(100);
        assertEquals(new BigDecimal("50.00"), up.getDebitAmount());
        assertEquals(BigDecimal.ZERO, up.getCreditAmount());
        assertEquals(new BigDecimal("150.00"), up.getBalance());
        assertEquals("A1", up.getOppAccNo());
        assertEquals("资金上划pay 50.00", up.getExplanation());
        assertEquals("up", up.getTransDirection());
        DetailInfo down = details.get(101);
        assertEquals(new BigDecimal("20.00"), down.getCreditAmount());
        assertEquals("down", down.getTransDirection());
        // A plain transfer carries neither allocation marker, so it has no direction.
        assertNull(details.get(0).getTransDirection());
        assertEquals("分部", down.getAccName());
    }

    @Test
    public void transfersAreSubmittedThenSettledByStatusQuery() {
        PaymentInfo same = transfer("pay", true, null, "A1", "A2", "100.00");
        PaymentInfo cross = transfer("linkPay", false, null, "A1", "X9", "50.00");
        PaymentInfo up = transfer("allocation", false, "资金上划", "A2", "A1", "30.00");
        PaymentInfo down = transfer("allocation", false, "资金下拨", "A1", "A2", "700.00");
        PaymentInfo short_ = transfer("pay", true, null, "A2", "A1", "5000.00");
        PaymentInfo draft = transfer("draft", true, null, "A1", "A2", "1.00");
        List<PaymentInfo> payments = Arrays.asList(same, cross, up, down, short_, draft);

        // Six payments are submitted. The draft is refused during routing: it gets no impl class,
        // only a state message. The remaining payments are asserted to land in five batches,
        // although same and short_ both route to the same-bank service.
        List<List<PaymentInfo>> batches = host.submit(payments);
        assertEquals(5, batches.size());
        assertEquals(kd.ebg.aqap.banks.ynnx.dc.services.payment.samebank.PayImpl.class.getName(), same.getImplClassName());
        assertEquals(PayImpl.class.getName(), cross.getImplClassName());
        assertEquals(TransUpPayImpl.class.getName(), up.getImplClassName());
        assertEquals(TransDownPayImpl.class.getName(), down.getImplClassName());
        // short_ is accepted on submit; the missing funds only show up once its status is queried.
        assertEquals(PaymentState.SUBMITED, short_.getPaymentState());
        assertEquals("sub business type draft is not supported", draft.getStateMsg());
        assertNull(draft.getImplClassName());

        host.query(batches);
        for (PaymentInfo payment : Arrays.asList(same, cross, up, down)) {
            assertEquals(PaymentState.SUCCESS, payment.getPaymentState());
        }
        assertEquals(PaymentState.FAIL, short_.getPaymentState());
        assertEquals("balance of A2 is short", short_.getBankMsg());
        // A1: 1000 − 100 (same) − 50 (cross to X9, not a seeded account) + 30 (up) − 700 (down) =
        // 180. A2: 100 + 100 − 30 + 700 = 870. The failed 5000.00 moves nothing.
        assertEquals(new BigDecimal("180.00"), balance("A1"));
        assertEquals(new BigDecimal("870.00"), balance("A2"));
    }

    /**
     * All three payroll lines go in one batch. wrongName pays P2 under a name other than the one
     * seeded for P2.
     */
    @Test
    public void payrollBatchIsSettledLineByLine() {
        PaymentInfo first = payment("salary", "A1", "P1", "张三", "300.00");
        PaymentInfo second = payment("salary", "A1", "P2", "李四", "200.50");
        PaymentInfo wrongName = payment("salary", "A1", "P2", "王五", "1.00");

        List<List<PaymentInfo>> batches = host.submit(Arrays.asList(first, second, wrongName));
        assertEquals(1, batches.size());
        assertEquals(SalaryPayImpl.class.getName(), first.getImplClassName());
        // The bad name is not caught at submit; it is only reported as FAIL by the later query.
        assertEquals(PaymentState.SUBMITED, wrongName.getPaymentState());

        host.query(batches);
        assertEquals(PaymentState.SUCCESS, first.getPaymentState());
        assertEquals(PaymentState.SUCCESS, second.getPaymentState());
        assertEquals(PaymentState.FAIL, wrongName.getPaymentState());
        // 1000.00 − 300.00 − 200.50 = 499.50. The failed 1.00 line leaves both accounts untouched.
        assertEquals(new BigDecimal("499.50"), balance("A1"));
        assertEquals(new BigDecimal("200.50"), balance("P2"));
    }
}

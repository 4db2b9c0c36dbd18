// Example host: does the host framework's part, loading the plug-in and running each job against the bank.
package stubs.host;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Lists;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.aqap.banks.ynnx.dc.YnnxDcMetaDataImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.util.CommonPayStatusMatchUtil;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.acnt.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.utils.Sequence;

public class Host {
    private final YnnxDcMetaDataImpl meta = new YnnxDcMetaDataImpl();
    private final String url;

    public Host(String bankUrl) {
        meta.baseConfigInit();
        meta.metaDataInit();
        RequestContextUtils.setCharset(meta.getCharSet());
        String uri = null;
        for (BankLoginConfig config : meta.getBasicConfigSupplement()) {
            if ("exchangeUri".equals(config.getKey())) {
                uri = config.getDefaultValue();
            }
        }
        url = bankUrl + uri;
    }

    public String meta() {
        StringBuilder out = new StringBuilder();
        out.append("bank: ").append(meta.getBankName()).append(" (").append(meta.getBankShortName()).append(")\n")
                .append("version: ").append(meta.getBankVersionID()).append(' ').append(meta.getBankVersionName()).append('\n')
                .append("description: ").append(meta.getDescription()).append('\n')
                .append("protocol: ").append(meta.getExchangeProtocol()).append(", charset: ").append(meta.getCharSet())
                .append(", timeout: ").append(meta.getTimeOut()).append(", key names: ").append(meta.getKeyNames()).append('\n');
        for (BankLoginConfig config : meta.getBasicConfigSupplement()) {
            out.append("login item: ").append(config.getKey()).append(" '").append(config.getName().getDescription())
                    .append("' ").append(config.getDescription().getDescription()).append(", default ")
                    .append(config.getDefaultValue()).append('\n');
        }
        for (Class<? extends IBankService> type : meta.getBizImplClasses()) {
            IBankService service = create(type);
            out.append("service: ").append(type.getName()).append(" ").append(service.getBizCode()).append(" ")
                    .append(service.getBizDesc()).append('\n');
        }
        for (PropertyConfigItem item : meta.getPropertyConfig().getAllPropertyConfigItems()) {
            out.append("property: ").append(item.getKey()).append(" options ").append(item.getOptionNames())
                    .append(" codes ").append(item.getOptionCodes()).append('\n');
        }
        out.append("link pay: ").append(meta.getPropertyConfig().getLinkPayConfigs()).append('\n')
                .append("batch seq id creators: ").append(meta.getBatchSeqIDClasses()).append('\n')
                .append("detail seq id creators: ").append(meta.getDetailSeqIDClasses()).append('\n')
                .append("detail unique rule: ").append(meta.getDetailUniqueRule()).append('\n');
        return out.toString();
    }

    public EBBankBalanceResponse balance(String accNo, String currency) {
        IBalance service = service(IBalance.class);
        BankAcnt acnt = new BankAcnt(accNo, null, meta.getBankName());
        BankBalanceRequest request = new BankBalanceRequest(acnt, currency, Collections.singletonList(acnt));
        return service.parse(request, post(service.pack(request)));
    }

    public List<DetailInfo> detail(String accNo, String accName, LocalDate from, LocalDate to) {
        IDetail service = service(IDetail.class);
        BankDetailRequest request = new BankDetailRequest(new BankAcnt(accNo, accName, meta.getBankName()), from, to);
        List<DetailInfo> details = new ArrayList<>();
        do {
            details.addAll(service.parse(request, post(service.pack(request))).getDetails());
        } while (service.isSupportPage() && !((AbstractDetailImpl) service).isLastPage());
        return details;
    }

    // Routes, batches and submits the payments; a refused one keeps its message and is not sent.
    public List<List<PaymentInfo>> submit(List<PaymentInfo> payments) {
        IPretreat pretreat = service(IPretreat.class);
        Map<String, List<PaymentInfo>> groups = new LinkedHashMap<>();
        for (PaymentInfo payment : payments) {
            try {
                pretreat.appendData(payment);
            } catch (RuntimeException e) {
                payment.setStateMsg(e.getMessage());
                continue;
            }
            groups.computeIfAbsent(payment.getImplClassName() + " " + payment.getAccNo(), k -> new ArrayList<>()).add(payment);
        }
        List<List<PaymentInfo>> batches = new ArrayList<>();
        for (List<PaymentInfo> group : groups.values()) {
            IPay pay = (IPay) service(group.get(0).getImplClassName());
            for (List<PaymentInfo> batch : Lists.partition(group, pay.getBatchSize())) {
                String batchNo = Sequence.genSequence();
                for (PaymentInfo payment : batch) {
                    payment.setBankBatchSeqID(batchNo);
                    payment.setBankDetailSeqID(Sequence.genSequence());
                }
                BankPayRequest request = new BankPayRequest(new ArrayList<>(batch));
                pay.parse(request, post(pay.pack(request)));
                CommonPayStatusMatchUtil.savePaymentInfos(batchNo, batch);
                batches.add(batch);
            }
        }
        return batches;
    }

    public List<PaymentInfo> query(List<List<PaymentInfo>> batches) {
        List<PaymentInfo> queried = new ArrayList<>();
        for (List<PaymentInfo> batch : batches) {
            IPay pay = (IPay) service(batch.get(0).getImplClassName());
            IQueryPay query = (IQueryPay) service(pay.defaultQueryClass().getName());
            for (List<PaymentInfo> part : Lists.partition(batch, query.getBatchSize())) {
                BankPayRequest request = new BankPayRequest(new ArrayList<>(part));
                queried.addAll(query.parse(request, post(query.pack(request))).getPaymentInfos());
            }
        }
        return queried;
    }

    private <T> T service(Class<T> type) {
        for (Class<? extends IBankService> implClass : meta.getBizImplClasses()) {
            if (type.isAssignableFrom(implClass)) {
                return type.cast(create(implClass));
            }
        }
        throw new IllegalStateException("no service of " + type.getName());
    }

    private IBankService service(String className) {
        for (Class<? extends IBankService> implClass : meta.getBizImplClasses()) {
            if (implClass.getName().equals(className)) {
                return create(implClass);
            }
        }
        throw new IllegalStateException("no service " + className);
    }

    private static IBankService create(Class<? extends IBankService> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private String post(String xml) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(meta.getTimeOut() * 1000);
            connection.setReadTimeout(meta.getTimeOut() * 1000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=" + meta.getCharSet());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(xml.getBytes(meta.getCharSet()));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(ByteStreams.toByteArray(in), meta.getCharSet());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String state(PaymentInfo p) {
        String route = p.getImplClassName() == null ? "refused" : p.getImplClassName().replace("kd.ebg.aqap.banks.ynnx.dc.services.payment.", "");
        return p.getSubBizType() + " " + p.getAccNo() + " -> " + p.getIncomeAccNo() + " " + p.getAmount() + " via " + route
                + ": " + p.getPaymentState() + " " + p.getStateMsg() + " (bank " + p.getBankCode() + " " + p.getBankMsg() + ")";
    }

    public static void main(String[] args) throws IOException {
        Host host = new Host(System.getProperty("bank.url", "http://localhost:8630"));
        switch (args.length == 0 ? "" : args[0]) {
            case "meta":
                System.out.print(host.meta());
                break;
            case "balance":
                for (BalanceInfo info : host.balance(args[1], args[2]).getBalanceInfos()) {
                    System.out.println(info.getBankAcnt().getAccNo() + " " + info.getBankCurrency() + " balance "
                            + info.getCurrentBalance() + " available " + info.getAvailableBalance() + " at " + info.getBalanceDateTime());
                }
                break;
            case "detail":
                for (DetailInfo d : host.detail(args[1], args[2], LocalDate.parse(args[3]), LocalDate.parse(args[4]))) {
                    System.out.println(d.getReceiptNo() + " " + d.getTransTime() + " debit " + d.getDebitAmount() + " credit "
                            + d.getCreditAmount() + " balance " + d.getBalance() + " other " + d.getOppAccNo() + " "
                            + d.getOppAccName() + " " + d.getOppBankName() + " '" + d.getExplanation() + "'"
                            + (d.getTransDirection() == null ? "" : " " + d.getTransDirection()));
                }
                break;
            case "pay":
                List<PaymentInfo> payments = new ObjectMapper().readValue(new File(args[1]), new TypeReference<List<PaymentInfo>>() { });
                List<List<PaymentInfo>> batches = host.submit(payments);
                System.out.println("submitted:");
                payments.forEach(p -> System.out.println("  " + state(p)));
                host.query(batches);
                System.out.println("after status query:");
                payments.forEach(p -> System.out.println("  " + state(p)));
                break;
            default:
                System.out.println("usage: Host meta | balance ACCNO CURRENCY | detail ACCNO ACCNAME FROM TO | pay FILE.json");
        }
    }
}

// Stand-in for the bank's B2E server: answers the plug-in's requests from its own books, kept in memory.
package stubs.bank;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class BankServer implements HttpHandler {
    private static final String OK = "000000";
    private static final String ERROR = "999999";

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    // ERPJnlNo of a transfer -> JnlState, ReturnCode, ReturnMsg
    private final Map<String, String[]> transfers = new HashMap<>();
    // batch number -> lines of PayeeAcNo, PayeeAcName, Amount, JnlState, ReturnMsg
    private final Map<String, List<String[]>> batches = new HashMap<>();
    private long transJnlNo;

    private static class Account {
        String accNo;
        String accName;
        String currency;
        BigDecimal balance;
        List<Map<String, String>> bookings = new ArrayList<>();
    }

    public static HttpServer start(int port, String accountsFile) throws IOException {
        BankServer bank = new BankServer();
        for (String line : Files.readAllLines(Paths.get(accountsFile), StandardCharsets.UTF_8)) {
            String[] cells = line.split(",");
            if (cells.length == 4) {
                Account account = new Account();
                account.accNo = cells[0].trim();
                account.accName = cells[1].trim();
                account.currency = cells[2].trim();
                account.balance = new BigDecimal(cells[3].trim());
                bank.accounts.put(account.accNo, account);
            }
        }
        // Without it each small reply waits on the client's delayed acknowledgement.
        System.setProperty("sun.net.httpserver.nodelay", "true");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/YNRCB_B2EF/B2EController", bank);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("bank stand-in listening on http://127.0.0.1:" + args[0] + "/YNRCB_B2EF/B2EController");
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Element reply = new Element("Message");
        Element head = add(reply, "Head", null);
        Element body = new Element("Body");
        String transCode = "";
        String code = OK;
        String msg;
        try {
            Element request = new SAXBuilder().build(exchange.getRequestBody()).getRootElement();
            transCode = request.getChild("Head").getChildText("TransCode");
            msg = answer(transCode, request.getChild("Head").getChildText("ERPJnlNo"), request.getChild("Body"), body);
            reply.addContent(body);
        } catch (JDOMException | RuntimeException e) {
            code = ERROR;
            msg = e.getMessage() == null ? e.toString() : e.getMessage();
        }
        add(head, "TransCode", transCode);
        add(head, "ReturnCode", code);
        add(head, "ReturnMsg", msg);
        byte[] bytes = new XMLOutputter(Format.getRawFormat()).outputString(new Document(reply))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String transCode, String erpJnlNo, Element in, Element out) {
        Element map = in.getChild("Map");
        switch (transCode) {
            case "B2EActBalQry": {
                Account account = account(map.getChildText("AcNo"));
                Element m = add(out, "Map", null);
                add(m, "AcNo", account.accNo);
                add(m, "Currency", account.currency);
                add(m, "Balance", account.balance.toPlainString());
                add(m, "AvailBal", account.balance.toPlainString());
                return "ok";
            }
            case "B2EActTrsQry": {
                Account account = account(map.getChildText("AcNo"));
                String from = map.getChildText("BeginDate").replace("-", "");
                String to = map.getChildText("EndDate").replace("-", "");
                List<Map<String, String>> found = new ArrayList<>();
                for (Map<String, String> booking : account.bookings) {
                    String date = booking.get("JnlDate");
                    if (date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                        found.add(booking);
                    }
                }
                int first = Math.min(Integer.parseInt(map.getChildText("PageNum")) - 1, found.size());
                int end = Math.min(first + Integer.parseInt(map.getChildText("PageSize")), found.size());
                Element m = add(out, "Map", null);
                add(m, "CurrentCount", String.valueOf(end - first));
                add(m, "TotalCount", String.valueOf(found.size()));
                Element list = add(out, "List", null);
                for (Map<String, String> booking : found.subList(first, end)) {
                    Element row = add(list, "Map", null);
                    booking.forEach((name, value) -> add(row, name, value));
                }
                return "ok";
            }
            case "B2EBankInnerTransfer":
                return transfer(erpJnlNo, map, "", true);
            case "B2EGroupSingleUp":
                return transfer(erpJnlNo, map, "资金上划", true);
            case "B2EGroupSingleDown":
                return transfer(erpJnlNo, map, "资金下拨", true);
            case "B2ECrossBankTransfer":
                return transfer(erpJnlNo, map, "", false);
            case "B2ETrsResultQry": {
                String[] result = transfers.get(map.getChildText("TransJnlNo"));
                if (result == null) {
                    throw new IllegalArgumentException("no transfer " + map.getChildText("TransJnlNo"));
                }
                Element m = add(add(out, "List", null), "Map", null);
                add(m, "ReturnCode", result[1]);
                add(m, "ReturnMsg", result[2]);
                add(m, "JnlState", result[0]);
                return "ok";
            }
            case "B2EAgentData2Host":
                return payroll(erpJnlNo, map, in.getChild("List").getChildren("Map"));
            case "B2EQryAgentData2Host": {
                List<String[]> lines = batches.get(map.getChildText("BatchNo"));
                if (lines == null) {
                    throw new IllegalArgumentException("no batch " + map.getChildText("BatchNo"));
                }
                Element list = add(out, "List", null);
                for (String[] line : lines) {
                    Element m = add(list, "Map", null);
                    add(m, "PayeeAcNo", line[0]);
                    add(m, "PayeeAcName", line[1]);
                    add(m, "Amount", line[2]);
                    add(m, "JnlState", line[3]);
                    add(m, "ReturnMsg", line[4]);
                }
                return "ok";
            }
            default:
                throw new IllegalArgumentException("unknown TransCode " + transCode);
        }
    }

    private String transfer(String erpJnlNo, Element map, String mark, boolean inner) {
        Account payer = account(map.getChildText("PayerAcNo"));
        Account payee = inner ? account(map.getChildText("PayeeAcNo")) : null;
        if (transfers.containsKey(erpJnlNo)) {
            throw new IllegalArgumentException("ERPJnlNo " + erpJnlNo + " was sent before");
        }
        BigDecimal amount = new BigDecimal(map.getChildText("Amount"));
        String info = mark + map.getChildText("Remark");
        String[] result;
        if (payer.balance.compareTo(amount) < 0) {
            result = new String[] {"2", ERROR, "balance of " + payer.accNo + " is short"};
        } else {
            String bankName = inner ? "YNRCB" : map.getChildText("PayeeBankName");
            book(payer, "D", amount, info, erpJnlNo, map.getChildText("PayeeAcNo"), map.getChildText("PayeeAcName"), bankName);
            if (payee != null) {
                book(payee, "C", amount, info, erpJnlNo, payer.accNo, payer.accName, "YNRCB");
            }
            result = new String[] {"0", OK, "booked"};
        }
        transfers.put(erpJnlNo, result);
        return result[2];
    }

    private String payroll(String batchNo, Element map, List<Element> lines) {
        Account payer = account(map.getChildText("PayerAcNo"));
        if (batches.containsKey(batchNo)) {
            throw new IllegalArgumentException("batch " + batchNo + " was sent before");
        }
        BigDecimal total = BigDecimal.ZERO;
        for (Element line : lines) {
            total = total.add(new BigDecimal(line.getChildText("Amount")));
        }
        if (Integer.parseInt(map.getChildText("TotalCount")) != lines.size()
                || new BigDecimal(map.getChildText("Amount")).compareTo(total) != 0) {
            throw new IllegalArgumentException("TotalCount or Amount disagrees with the List");
        }
        List<String[]> results = new ArrayList<>();
        for (Element line : lines) {
            String payeeAcNo = line.getChildText("PayeeAcNo");
            String payeeAcName = line.getChildText("PayeeAcName");
            BigDecimal amount = new BigDecimal(line.getChildText("Amount"));
            Account payee = accounts.get(payeeAcNo);
            String state = "2";
            String msg;
            if (payee == null || !payee.accName.equals(payeeAcName)) {
                msg = "no account " + payeeAcNo + " named " + payeeAcName;
            } else if (payer.balance.compareTo(amount) < 0) {
                msg = "balance of " + payer.accNo + " is short";
            } else {
                book(payer, "D", amount, line.getChildText("Remark"), batchNo, payeeAcNo, payeeAcName, "YNRCB");
                book(payee, "C", amount, line.getChildText("Remark"), batchNo, payer.accNo, payer.accName, "YNRCB");
                state = "1";
                msg = "booked";
            }
            results.add(new String[] {payeeAcNo, payeeAcName, line.getChildText("Amount"), state, msg});
        }
        batches.put(batchNo, results);
        return "accepted";
    }

    private void book(Account account, String dcFlag, BigDecimal amount, String info, String ebankJnlNo,
            String oppAcNo, String oppAcName, String oppBankName) {
        account.balance = "D".equals(dcFlag) ? account.balance.subtract(amount) : account.balance.add(amount);
        LocalDateTime now = LocalDateTime.now();
        Map<String, String> booking = new LinkedHashMap<>();
        booking.put("Currency", account.currency);
        booking.put("JnlDate", now.format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        booking.put("JnlTime", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        booking.put("TransJnlNo", String.valueOf(++transJnlNo));
        booking.put("EbankJnlNo", ebankJnlNo);
        booking.put("DCFlag", dcFlag);
        booking.put("Amount", amount.toPlainString());
        booking.put("Balance", account.balance.toPlainString());
        booking.put("TransInfo", info);
        booking.put("PayeeAcNo", oppAcNo);
        booking.put("PayeeAcName", oppAcName);
        booking.put("PayeeBankName", oppBankName);
        account.bookings.add(booking);
    }

    private Account account(String accNo) {
        Account account = accounts.get(accNo);
        if (account == null) {
            throw new IllegalArgumentException("no account " + accNo);
        }
        return account;
    }

    private static Element add(Element parent, String name, String text) {
        Element child = new Element(name);
        if (text != null) {
            child.setText(text);
        }
        parent.addContent(child);
        return child;
    }
}

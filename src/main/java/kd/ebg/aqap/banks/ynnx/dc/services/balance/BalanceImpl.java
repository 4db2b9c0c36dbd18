/*
 * Builds the bank's balance query for one account and reads its XML reply into at most one
 * BalanceInfo. pack hands the request and the business code to the shared Packer. parse first
 * checks the reply head with Parser.parseRspHead, and only on success reads the Body/Map fields;
 * otherwise it returns a response with an empty list.
 */
package kd.ebg.aqap.banks.ynnx.dc.services.balance;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ynnx.dc.services.Packer;
import kd.ebg.aqap.banks.ynnx.dc.services.Parser;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class BalanceImpl extends AbstractBalanceImpl implements IBalance {

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        // The same code is passed to Packer.packBalance by pack, so changing it changes the
        // request sent to the bank.
        return "B2EActBalQry";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("账户余额查询", "BalanceImpl_0", "ebg-aqap-banks-ynnx-dc");
    }

    @Override
    public String pack(BankBalanceRequest bankBalanceRequest) {

        return Packer.packBalance(bankBalanceRequest, this.getBizCode());

    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String rspStr) {
        Element root = Parser.parseString2Root(rspStr);
        Element head = JDomUtils.getChildElement(root, "Head");

        boolean success = Parser.parseRspHead(head);

        // Capacity 1 because the reply carries a single Map. On a failed head the list stays empty
        // instead of an exception being thrown.
        List<BalanceInfo> balanceInfos = new ArrayList<>(1);

        if (success) {
            Element body = JDomUtils.getChildElement(root, "Body");
            Element map = JDomUtils.getChildElement(body, "Map");
            String acNo = JDomUtils.getChildText(map, "AcNo");
            String currency = JDomUtils.getChildText(map, "Currency");
            String balance = JDomUtils.getChildText(map, "Balance");
            String availBal = JDomUtils.getChildText(map, "AvailBal");

            BalanceInfo balanceInfo = new BalanceInfo();
            balanceInfos.add(balanceInfo);

            // Account and currency setters get both the request's values and the reply's text, so
            // the reply's AcNo and Currency are not the only inputs.
            setBankAcnt(balanceInfo, bankBalanceRequest.getBankAcntList(), acNo);
            setBankCurrency(balanceInfo, bankBalanceRequest.getBankCurrency(), currency);
            setCurrentBalance(balanceInfo, balance);
            setAvailableBalance(balanceInfo, availBal);
            // The balance time is the moment of parsing; no time is read from the reply.
            setBalanceDateTime(balanceInfo, LocalDateTime.now());

        }
        return new EBBankBalanceResponse(balanceInfos);
    }


}

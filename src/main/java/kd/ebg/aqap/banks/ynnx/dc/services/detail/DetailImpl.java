/*
 * Queries an account's transaction history page by page and turns each returned record into a
 * DetailInfo. pack and parse share the inherited current-page and last-page state: pack turns a
 * page value of "0" into "1" before building the request. parse marks the query as the last page
 * unless TotalCount reaches the next start value, and in that case it stores that value for the
 * next pack call. Each record gets a debit or credit amount from DCFlag, an up/down transfer mark
 * from TransInfo, and a receipt number from MatchRule that is made unique within the reply.
 */
package kd.ebg.aqap.banks.ynnx.dc.services.detail;

import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ynnx.dc.services.Packer;
import kd.ebg.aqap.banks.ynnx.dc.services.Parser;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.framework.match.MatchRule;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.constant.PropertiesConstants;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class DetailImpl extends AbstractDetailImpl implements IHisDetail, IDetail {

    @Override
    public boolean isSupportPage() {
        return true;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "B2EActTrsQry";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("账户明细查询", "DetailImpl_0", "ebg-aqap-banks-ynnx-dc");
    }

    @Override
    public String pack(BankDetailRequest bankDetailRequest) {

        // "0" is treated as the first page and written back, so parse adds the page size to 1
        // rather than 0.
        String currentPage = getCurrentPage();
        if ("0".equals(currentPage)) {
            currentPage = "1";
            setCurrentPage(currentPage);
        }

        return Packer.packDetail(bankDetailRequest, this.getBizCode(), currentPage);
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String rspStr) {
        // Defaults to the last page, so a failed head or a missing TotalCount ends paging.
        setLastPage(true);

        Element root = Parser.parseString2Root(rspStr);
        Element head = JDomUtils.getChildElement(root, "Head");

        boolean success = Parser.parseRspHead(head);
        List<DetailInfo> lists = new ArrayList<>(16);
        if (success) {

            Element body = JDomUtils.getChildElement(root, "Body");
            Element map = JDomUtils.getChildElement(body, "Map");
            String currentCount = JDomUtils.getChildText(map, "CurrentCount");
            String totalCount = JDomUtils.getChildText(map, "TotalCount");

            if (StringUtils.isNotEmpty(totalCount)) {
                // The page value moves forward by Packer.DETAIL_PAGE_SIZE, so it works as a start
                // position. For example, with value 1 and size N, another page is requested only
                // when TotalCount is at least 1+N.
                int nextPage = Integer.parseInt(getCurrentPage()) + Packer.DETAIL_PAGE_SIZE;
                if (Integer.parseInt(totalCount) >= nextPage) {
                    setLastPage(false);
                    setCurrentPage(String.valueOf(nextPage));
                }
            }

            Element listElement = JDomUtils.getChildElement(body, "List");
            List<Element> maps = listElement.getChildren("Map");
            // Counts repeated receipt numbers within this one reply only; the map is rebuilt on
            // every parse, so repeats across pages are not suffixed.
            Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(1);
            for (int i = 0; i < maps.size(); i++) {
                Element mapElement = maps.get(i);
                String currency = JDomUtils.getChildText(mapElement, "Currency");
                String jnlDate = JDomUtils.getChildText(mapElement, "JnlDate");
                String jnlTime = JDomUtils.getChildText(mapElement, "JnlTime");
                String transJnlNo = JDomUtils.getChildText(mapElement, "TransJnlNo");

                String ebankJnlNo = JDomUtils.getChildText(mapElement, "EbankJnlNo");
                String dcFlag = JDomUtils.getChildText(mapElement, "DCFlag");
                String amount = JDomUtils.getChildText(mapElement, "Amount");
                String channelId = JDomUtils.getChildText(mapElement, "ChannelId");
                String balance = JDomUtils.getChildText(mapElement, "Balance");
                String transInfo = JDomUtils.getChildText(mapElement, "TransInfo");
                String acctOrgan = JDomUtils.getChildText(mapElement, "AcctOrgan");
                String payeeAcName = JDomUtils.getChildText(mapElement, "PayeeAcName");
                String payeeAcNo = JDomUtils.getChildText(mapElement, "PayeeAcNo");
                String payeeBankName = JDomUtils.getChildText(mapElement, "PayeeBankName");
                DetailInfo detail = new DetailInfo();
                // An empty Balance leaves the balance unset rather than failing the BigDecimal
                // parse.
                if(StringUtils.isNotEmpty(balance)){
                    detail.setBalance(new BigDecimal(balance));
                }
                detail.setAccName(bankDetailRequest.getAcnt().getAccName());
                detail.setAccNo(bankDetailRequest.getAcnt().getAccNo());
                detail.setBankName(bankDetailRequest.getAcnt().getBankName());
                detail.setCurrency(currency);
                // "D" fills the debit amount and "C" the credit amount, with zero on the other
                // side. Any other flag leaves both amounts unset, and Amount is only parsed on
                // these two branches.
                if ("D".equals(dcFlag)) {
                    detail.setCreditAmount(BigDecimal.ZERO);
                    detail.setDebitAmount(new BigDecimal(amount));
                } else if ("C".equals(dcFlag)) {
                    detail.setCreditAmount(new BigDecimal(amount));
                    detail.setDebitAmount(BigDecimal.ZERO);
                }
                // JnlDate is parsed as yyyyMMdd; the time stamp combines it with JnlTime in
                // HH:mm:ss.
                detail.setTransDate(LocalDate.parse(jnlDate, DateTimeFormatter.ofPattern("yyyyMMdd")));
                detail.setTransTime(LocalDateTime.parse(jnlDate + " " + jnlTime, DateTimeFormatter.ofPattern("yyyyMMdd HH:mm:ss")));
                detail.setOppAccName(payeeAcName);
                detail.setOppAccNo(payeeAcNo);
                detail.setOppBankName(payeeBankName);
                // The up marker is tested before the down marker, so TransInfo containing both
                // configured markers is marked as a transfer up.
                detail.setExplanation(transInfo);
                // A record without TransInfo gets neither mark.
                if (transInfo != null && transInfo.contains(PropertiesConstants.getValue("STMTS_ZJSH"))) {
                    detail.markTransUp();
                } else if (transInfo != null && transInfo.contains(PropertiesConstants.getValue("STMTS_ZJXB"))) {
                    detail.markTransDown();
                }

                // The record's XML is turned into JSON, and that JSON, the account number and the
                // formatted transaction date derive the receipt number.
                String jsonStr = MatchRule.getInstance().getDetailJsonWithStructuredData(mapElement);
                String accNo = bankDetailRequest.getAcnt().getAccNo();
                String transDateStr = LocalDateUtil.formatDate(detail.getTransDate());
                String receiptNo = MatchRule.getInstance().getReceiptNo(accNo, transDateStr, jsonStr);
                // The first occurrence is stored with 0 and keeps the bare number. The second
                // becomes number-0001 and the third number-0002, using a four-digit zero-padded
                // count.
                if (countMap.containsKey(receiptNo)) {
                    int count = countMap.get(receiptNo) + 1;
                    countMap.put(receiptNo, count);
                    receiptNo = receiptNo + "-" + String.format("%04d", count);
                } else {
                    countMap.put(receiptNo, 0);
                }

                detail.setReceiptNo(receiptNo);
                detail.setJsonMap(jsonStr);
                lists.add(detail);
            }
        }


        return new EBBankDetailResponse(lists);
    }
}

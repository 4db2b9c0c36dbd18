/*
 * Describes this bank's direct-connect version to the framework through template hooks: transport
 * settings, names and version id, one extra login setting for the request URI, the service classes
 * that carry out each bank operation, the property config, and the fields that together identify a
 * statement detail. Each hook either calls the template's setters or returns a freshly built list,
 * map or config object.
 */
package kd.ebg.aqap.banks.ynnx.dc;

import com.google.common.collect.Lists;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ynnx.dc.services.balance.BalanceImpl;
import kd.ebg.aqap.banks.ynnx.dc.services.detail.DetailImpl;
import kd.ebg.aqap.banks.ynnx.dc.services.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.ynnx.dc.services.payment.QueryPayImpl;
import kd.ebg.aqap.banks.ynnx.dc.services.payment.allocation.TransDownPayImpl;
import kd.ebg.aqap.banks.ynnx.dc.services.payment.allocation.TransUpPayImpl;
import kd.ebg.aqap.banks.ynnx.dc.services.payment.otherbank.PayImpl;
import kd.ebg.aqap.banks.ynnx.dc.services.payment.salary.QuerySalaryImpl;
import kd.ebg.aqap.banks.ynnx.dc.services.payment.salary.SalaryPayImpl;
import kd.ebg.aqap.common.constant.DetailUniqueTypeEnum;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class YnnxDcMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {
	@Override
	public void baseConfigInit() {
		// Requests go over HTTP and text is encoded as UTF-8.
		setExchangeProtocol("HTTP");
		setTimeOut(3);
		setCharSet("UTF-8");
	}

	@Override
	public void metaDataInit() {
		// Bank name and description use the same resource key, so they show the same localized
		// text.
		setBankName(ResManager.loadKDString("云南农信社", "YnnxDcMetaDataImpl_0", "ebg-aqap-banks-ynnx-dc"));
		setBankVersionID("YNNX_DC");
		setBankShortName("YNNX");
		setBankVersionName(ResManager.loadKDString("云南农信社直联版", "YnnxDcMetaDataImpl_1", "ebg-aqap-banks-ynnx-dc"));
		setDescription(ResManager.loadKDString("云南农信社", "YnnxDcMetaDataImpl_0", "ebg-aqap-banks-ynnx-dc"));
		setKeyNames(Lists.newArrayList());
	}

	@Override
	public List<BankLoginConfig> getBasicConfigSupplement() {
		// Adds one login setting, exchangeUri, whose default is the bank's controller path.
		return Lists.newArrayList(
				BankLoginConfigUtil.getMlBankLoginConfig("exchangeUri",
						new MultiLangEnumBridge("URI", "", "ebg-aqap-banks-ynnx-dc"),
						new MultiLangEnumBridge("URI路径，一般固定为/YNRCB_B2EF/B2EController", "YnnxDcMetaDataImpl_2", "ebg-aqap-banks-ynnx-dc"), "/YNRCB_B2EF/B2EController", false, false)
		);
	}

	@Override
	public List<Class<? extends IBankService>> getBizImplClasses() {
		// Every bank operation this version supports is listed here. Two classes are named
		// PayImpl, so the same-bank one is written fully qualified to keep it apart from the
		// imported other-bank PayImpl.
		return Lists.newArrayList(BalanceImpl.class,
				DetailImpl.class,
				TransDownPayImpl.class,
				TransUpPayImpl.class,
				PayImpl.class,
				kd.ebg.aqap.banks.ynnx.dc.services.payment.samebank.PayImpl.class,
				SalaryPayImpl.class,
				QuerySalaryImpl.class,
				QueryPayImpl.class,
				PretreatmentImpl.class
		);
	}

	@Override
	public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
		// Both sequence-id lists are empty, so no bank-specific batch or detail sequence id
		// creators are registered.
		return Lists.newArrayList();
	}

	@Override
	public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
		return Lists.newArrayList();
	}

	@Override
	public BankPropertyConfig getPropertyConfig() {
		return new BankBusinessConfig();
	}

	@Override
	public Map<String, String> getDetailUniqueRule() {
		// These six fields, each compared as a string, together identify one statement detail. Two
		// rows with the same account, date, time, debit/credit flag, amount and balance therefore
		// match. The LinkedHashMap keeps insertion order, with accNo first and Balance last.
		Map<String, String> result = new LinkedHashMap<>(16);
		result.put("accNo",
				DetailUniqueTypeEnum.STRING.getType());

		result.put("JnlDate",
				DetailUniqueTypeEnum.STRING.getType());

		result.put("JnlTime",
				DetailUniqueTypeEnum.STRING.getType());

		result.put("DCFlag",
				DetailUniqueTypeEnum.STRING.getType());

		result.put("Amount",
				DetailUniqueTypeEnum.STRING.getType());

		result.put("Balance",
				DetailUniqueTypeEnum.STRING.getType());

		return result;
	}
}

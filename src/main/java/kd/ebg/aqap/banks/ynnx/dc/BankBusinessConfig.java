/*
 * Supplies the property items shown on this bank's configuration screen, built from the
 * framework's additional items plus one special account-number type, and declares which
 * linked-payment modes the bank supports.
 */
package kd.ebg.aqap.banks.ynnx.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.LinkPayConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankBusinessConfig extends BankPropertyConfig {
    /**
     * 配置界面上展示的字段
     */
    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        List<PropertyConfigItem> configItems = getBankAddtionalPropertyConfigItems(true, false);
        // Passes exactly one localized label and one code, normal, as the special account type
        // options.
        specialAccNoTypeMl(configItems, Lists.newArrayList(
                new MultiLangEnumBridge(ResManager.loadKDString("普通类", "BankBusinessConfig_0", "ebg-aqap-banks-ynnx-dc"), "BankBusinessConfig_0", "ebg-aqap-banks-ynnx-dc")), Lists.newArrayList("normal"));
        return configItems;
    }

    @Override
    public List<LinkPayConfig> getLinkPayConfigs() {
        // Both allocation-and-pay and native linked payment are offered for this bank.
        return Lists.newArrayList(LinkPayConfig.ALLOCATION_AND_PAY, LinkPayConfig.NATIVE_LINK_PAY);
    }
}

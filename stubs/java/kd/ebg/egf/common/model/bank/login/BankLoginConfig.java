// Stand-in for the host framework: one login item of a bank.
package kd.ebg.egf.common.model.bank.login;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public class BankLoginConfig {
    private final String key;
    private final MultiLangEnumBridge name;
    private final MultiLangEnumBridge description;
    private final String defaultValue;
    private final boolean required;
    private final boolean encrypted;

    public BankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge description, String defaultValue,
            boolean required, boolean encrypted) {
        this.key = key;
        this.name = name;
        this.description = description;
        this.defaultValue = defaultValue;
        this.required = required;
        this.encrypted = encrypted;
    }

    public String getKey() {
        return key;
    }

    public MultiLangEnumBridge getName() {
        return name;
    }

    public MultiLangEnumBridge getDescription() {
        return description;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isEncrypted() {
        return encrypted;
    }
}

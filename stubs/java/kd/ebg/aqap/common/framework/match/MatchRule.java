// Stand-in for the host framework: a detail's structured data and the receipt number made from it.
package kd.ebg.aqap.common.framework.match;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;

import org.jdom2.Element;

public class MatchRule {
    private static final MatchRule INSTANCE = new MatchRule();
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static MatchRule getInstance() {
        return INSTANCE;
    }

    public String getDetailJsonWithStructuredData(Element element) {
        ObjectNode json = MAPPER.createObjectNode();
        for (Element child : element.getChildren()) {
            json.put(child.getName(), child.getText());
        }
        return json.toString();
    }

    // Equal account, date and data give equal numbers.
    public String getReceiptNo(String accNo, String transDate, String json) {
        String key = accNo + "|" + transDate + "|" + json;
        return Long.toString(Hashing.sha256().hashString(key, StandardCharsets.UTF_8).asLong() & Long.MAX_VALUE);
    }
}

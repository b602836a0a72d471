/*
 * Test rule that sorts each placeholder into one of three bands by its y position, which is held
 * as a string and parsed on each comparison. execBusinessRules takes the placeholders through
 * Utils.getList. A y up to 120 adds three entries for the same placeholder (OK, a test WARNING and
 * a test error). A y between 120 and 180 adds one WARNING, and a y of 180 or more adds one error.
 * Errors set the executed-with-errors flag, but only the last band checks stopOn1stError and ends
 * the loop.
 */
package com.velvilia.pubserver.plugin.businessrules;

import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRuleResultStatus;
import com.velvilia.pubserver.cometserver.businessrulesmanager.input.BusinessRulesInputData;
import com.velvilia.pubserver.cometserver.businessrulesmanager.interfaces.ExecuteBusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.model.BusinessRule;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.BusinessRuleResult;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.ResultObjectType;
import com.velvilia.pubserver.cometserver.businessrulesmanager.result.SingleRuleResult;
import com.velvilia.pubserver.cometserver.businessrulesmanager.utils.BusinessRulesUtils;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.plugin.businessrules.utils.Utils;
import com.velvilia.pubserver.plugin.exception.PluginException;
import com.velvilia.pubserver.plugin.interfaces.PluginControl;
import com.velmedex.server.ejb.amf.result.AMFPlaceholder;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Some test logic
 */
@LocalBean
@Stateless(mappedName = BusinessRuleTestPlaceholders.MAPPED_NAME)
@PubServerPlugin
public class BusinessRuleTestPlaceholders extends PluginControlDefault implements PluginControl, ExecuteBusinessRule {

    public static final String MAPPED_NAME = "BusinessRuleTestPlaceholders";

    public BusinessRuleTestPlaceholders() {
    }

    @Override
    public void loadServerConfig() throws PluginException {
    }

    @Override
    public void initInstance(String mappedName, String instanceName) {
    }

    @Override
    public SingleRuleResult execBusinessRules(BusinessRule rule, BusinessRulesInputData inputData, Boolean stopOn1stError) {
        SingleRuleResult result = new SingleRuleResult();
        BusinessRuleResult brResult = null;

        // The unchecked double cast defers any type mismatch to a ClassCastException when the loop
        // reads an element.
        List<AMFPlaceholder> placeholders = (List<AMFPlaceholder>) (List<?>) inputData.getAMFPlaceholders();
        placeholders = Utils.getList(placeholders);

        // A null list is reported as one error entry without spread or object, and the error flag
        // is set.
        if (placeholders == null) {
            brResult = BusinessRulesUtils.createErrorResult(null, null, null, rule, "Placeholders are NULL");
            result.getResultList().add(brResult);
            result.setExecutedWithErrors(true);
            return result;
        }

        for (AMFPlaceholder placeholder : placeholders) {

            // A null y throws NullPointerException and a non-numeric y throws
            // NumberFormatException, and either one aborts the run. For example, "100" takes this
            // branch and "150" the next. "200" goes to the last branch, and so does "NaN", because
            // NaN fails every comparison.
            if (Double.parseDouble(placeholder.getY()) <= 120) {

                // Three entries are added for one placeholder in this band, each built separately
                // with the same spread ID, object and rule.
                brResult = new BusinessRuleResult();
                brResult.setSpreadID(Integer.parseInt(placeholder.getSpreadID()));
                brResult.setObjectType(ResultObjectType.PLACEHOLDER);
                brResult.setStatus(BusinessRuleResultStatus.OK);
                brResult.setObject(placeholder);
                brResult.setRule(rule);
                brResult.setDescription("Placeholder y<=120(" + placeholder.getY() + ")");
                result.getResultList().add(brResult);

                brResult = new BusinessRuleResult();
                brResult.setSpreadID(Integer.parseInt(placeholder.getSpreadID()));
                brResult.setObjectType(ResultObjectType.PLACEHOLDER);
                brResult.setStatus(BusinessRuleResultStatus.WARNING);
                brResult.setObject(placeholder);
                brResult.setRule(rule);
                // The description has a closing parenthesis but no opening one, so y = "100"
                // produces "Test Warning100)".
                brResult.setDescription("Test Warning" + placeholder.getY() + ")");
                result.getResultList().add(brResult);

                String tmp = placeholder.getSpreadID();
                Integer sprID = Integer.parseInt(tmp);
                // This error sets the flag, but no stopOn1stError check follows, so the loop goes
                // on to the next placeholder even when stopping on the first error was requested.
                brResult = BusinessRulesUtils.createErrorResult(sprID, placeholder, ResultObjectType.PLACEHOLDER, rule, "Test Error" + placeholder.getY() + ")");
                result.setExecutedWithErrors(true);
                result.getResultList().add(brResult);

            } else if (Double.parseDouble(placeholder.getY()) > 120 && Double.parseDouble(placeholder.getY()) < 180) {

                brResult = new BusinessRuleResult();
                brResult.setSpreadID(Integer.parseInt(placeholder.getSpreadID()));
                brResult.setObjectType(ResultObjectType.PLACEHOLDER);
                brResult.setStatus(BusinessRuleResultStatus.WARNING);
                brResult.setObject(placeholder);
                brResult.setRule(rule);
                brResult.setDescription("Placeholder y>120 and y<180 (" + placeholder.getY() + ")");
                result.getResultList().add(brResult);

            } else {
                // The spread ID is parsed from its string here, and a non-numeric ID throws
                // NumberFormatException.
                String tmp = placeholder.getSpreadID();
                Integer sprID = Integer.parseInt(tmp);
                brResult = BusinessRulesUtils.createErrorResult(sprID, placeholder, ResultObjectType.PLACEHOLDER, rule, "Placeholder y>=180 (" + placeholder.getY() + ")");
                result.setExecutedWithErrors(true);
                result.getResultList().add(brResult);

                // stopOn1stError is the only stop check in the loop, and unboxing a null value
                // here throws NullPointerException.
                if (stopOn1stError) {
                    break;
                }
            }
        }
        return result;
    }

}

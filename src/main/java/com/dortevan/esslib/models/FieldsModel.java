/*
 * Describes one form field: its texts, type, validation pattern, edit flag and selectable options.
 * Options can be added directly with addOption, or built lazily by getOptions from the validation
 * pattern.
 */
package com.dortevan.esslib.models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FieldsModel extends Model {
    public String description;
    public String fieldTypeID;
    public String formElement;
    public String isContractorField;
    public String isEditable;
    public final ArrayList<OptionModel> options = new ArrayList<OptionModel>();
    public String stateAbbr;
    public String stateCode;
    public String stateDesc;
    public String validDesc;
    public String validPattern;
    public String w4Code;

    public FieldsModel() {
        super();
    }

    public void addOption(OptionModel model) {
        options.add(model);
    }

    /**
     * Only the text "true", in any letter case, counts as editable; any other value gives false.
     */
    public boolean canEdit(){
        return isEditable.equalsIgnoreCase("true");
    }

    public List<OptionModel> getOptions(){
        // Options are built only for a SELECT element whose list is still empty and whose pattern
        // is non-empty. They are added to the same list, so later calls return them without
        // rebuilding. For example, the pattern "exemptFromTax|none" yields the option "exempt From
        // Tax" with value "exemptFromTax", and the option "none" with value "none".
        if (formElement.equalsIgnoreCase("SELECT") && ((options.size() == 0) && !TextUtils.isEmpty(validPattern))){
            for (String part : validPattern.split("\\|")){
                OptionModel op = new OptionModel();
                // Splits before each upper-case letter, so camel-case words become separate words
                // in the option text.
                String[] names = part.split("(?=\\p{Upper})");
                StringBuilder builder = new StringBuilder(128);
                builder.append(names[0]);
                for (int idx = 1; idx< names.length; ++idx){
                    builder.append(" ").append(names[idx]);
                }
                op.text = builder.toString();
                op.value = part;
                options.add(op);
            }
        }
        return options;
    }
}

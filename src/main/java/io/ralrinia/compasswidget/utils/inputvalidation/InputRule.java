package io.ralrinia.compasswidget.utils.inputvalidation;

/**
 * Single check on one string. InputRules holds the shared, stateless instances.
 */
public interface InputRule {
    /**
     * Validates if a given input fulfills the rule
     * @param input the string input that needs validation
     * @return true if validation fulfills the corresponding rule, otherwise false
     */
    boolean isValid(String input);
}

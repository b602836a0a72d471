/*
 * Runs Bean Validation constraint checks on any object through one shared Validator. Failures are
 * reported either as a false result with logged details or as a thrown exception carrying a
 * combined message. The class also checks plain strings against length limits and regular
 * expressions for identifiers and names.
 */
package com.velvilia.pubserver.validation;

import com.velvilia.pubserver.exception.ValidationFailedException;

import java.util.Set;
import java.util.regex.Pattern;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValidationUtils {

    private ValidationUtils() {
    }
    /**
     * Built once from the default factory when the class loads and shared by all calls.
     */
    private static Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

    public static <T> boolean isValid(T entity) {
        // An empty group array validates only the default group.
        Set<ConstraintViolation<T>> constraintViolations = validator.validate(entity, new Class[0]);

        if (constraintViolations.isEmpty()) {
            return true;
        }

        // Log constraint violations.
        Logger logger = LoggerFactory.getLogger(entity.getClass());

        for (ConstraintViolation<T> cv : constraintViolations) {
            String invalidValue = cv.getInvalidValue() == null ? "[null]" : cv.getInvalidValue().toString();

            // Long values are cut for the log: a 300-character value becomes its first 128
            // characters followed by ...(300).
            if (invalidValue.length() > 128) {
                invalidValue = invalidValue.substring(0, 128) + "...(" + invalidValue.length() + ")";
            }

            // Logged at debug level, so violations stay silent unless debug logging is enabled for
            // the entity's class.
            logger.debug("ConstraintViolation: property={}, message={}, value={}.",
                    new Object[]{cv.getPropertyPath(), cv.getMessage(), invalidValue});
        }

        return false;
    }

    public static <T> void validate(T entity) throws ValidationFailedException {
        Set<ConstraintViolation<T>> constraintViolations = validator.validate(entity, new Class[0]);

        if (constraintViolations.isEmpty()) {
            return;
        }

        // Build message.
        String message = "";

        for (ConstraintViolation<T> violation : constraintViolations) {
            String invalidValue = violation.getInvalidValue() == null ? "[null]" : violation.getInvalidValue().toString();

            if (invalidValue.length() > 128) {
                invalidValue = invalidValue.substring(0, 128) + "...(" + invalidValue.length() + ")";
            }

            // Each violation adds one newline-terminated line, in the set's iteration order.
            message += "ConstraintViolation on [" + violation.getPropertyPath() + "] " + violation.getMessage() + " [value=" + invalidValue + "]\n";
        }

        // Invalid entity, throw exception.
        throw new ValidationFailedException(message);
    }
    /**
     * Matches dot-separated segments that each start with a letter, _ or $; a.b1 matches, while 1a
     * and a..b do not.
     */
    private static Pattern identifierPattern = Pattern.compile("([\\p{L}_$][\\p{L}\\p{N}_$]*\\.)*[\\p{L}_$][\\p{L}\\p{N}_$]*");
    /**
     * The first and last characters may be neither whitespace nor any listed symbol, but inner
     * characters may be spaces, so my file passes and a single character is enough.
     */
    private static Pattern namePattern = Pattern.compile("[^\\s\\/:\\[\\]*'\"|?<>#]([^\\/:\\[\\]*'\"|?<>#]*[^\\s\\/:\\[\\]*'\"|?<>#])?");

    // Simplistic check for dot-separated, Java-like identifiers.
    public static boolean isValidIdentifier(String input) {
        return ((input != null)
                && input.length() > 0
                && input.length() <= 128
                && identifierPattern.matcher(input).matches());
    }

    public static boolean isValidName(String input) {
        return ((input != null)
                && input.length() > 0
                && input.length() <= 128
                && namePattern.matcher(input).matches());
    }
}

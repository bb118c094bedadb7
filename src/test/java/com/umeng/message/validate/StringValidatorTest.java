package com.umeng.message.validate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringValidatorTest {

    @Test
    public void nonBlankUpTo256CharactersIsValid() {
        StringValidator validator = new StringValidator();
        assertTrue(validator.isValid("a"));
        assertTrue(validator.isValid("a".repeat(256)));
        assertFalse(validator.isValid("a".repeat(257)));
        assertFalse(validator.isValid(" \t"));
        assertFalse(validator.isValid(null));
    }
}

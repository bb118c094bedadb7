/*
 * Accepts a string only if it is non-null, not blank after trimming, and at most MAX_LENGTH (256)
 * characters long; overlong values are logged at debug level.
 */
package com.umeng.message.validate;

public class StringValidator implements Validator {
   private static final String TAG = StringValidator.class.getName();
   private static int MAX_LENGTH = 256;

   @Override
   public boolean isValid(String value) {
      boolean defaultResult = false;
      boolean valid = defaultResult;
      if(value != null) {
         valid = defaultResult;
         if(!"".equals(value.trim())) {
            // Length is counted on the untrimmed value, so 257 characters fail even if they trim
            // shorter, while " a " passes.
            if(value != null && value.length() > MAX_LENGTH) {
               com.umeng.common.log.Log.debug(TAG, String.format("The length of %s exceeds allowed max length %d", new Object[]{value, Integer.valueOf(MAX_LENGTH)}));
               valid = defaultResult;
            } else {
               valid = true;
            }
         }
      }

      return valid;
   }
}

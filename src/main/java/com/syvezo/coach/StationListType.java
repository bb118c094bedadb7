/*
 * Gson type token for List<CoachStation>, used to parse station search replies.
 */
package com.syvezo.coach;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StationListType extends TypeToken<List<CoachStation>> {
}

/*
 * Gson type token for List<CoachTicket>, used to parse ticket query replies.
 */
package com.syvezo.coach;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class TicketListType extends TypeToken<List<CoachTicket>> {
}

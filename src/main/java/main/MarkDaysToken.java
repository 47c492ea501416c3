/*
 * Gson type token for MarkDays, used to parse one month's entry of the marked-day list.
 */
package main;

import bean.MarkDays;

import com.google.gson.reflect.TypeToken;

final class MarkDaysToken extends TypeToken<MarkDays> {
    final MarkDaysLoadThread owner;

    MarkDaysToken(MarkDaysLoadThread owner) {
        super();
        this.owner = owner;
    }
}

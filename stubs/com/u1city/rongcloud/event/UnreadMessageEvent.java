/*
 * Stand-in for the maker's chat module (not served): told on the EventBus when a message comes.
 */
package com.u1city.rongcloud.event;

public class UnreadMessageEvent {
}

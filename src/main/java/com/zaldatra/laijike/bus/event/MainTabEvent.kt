/*
 * Bus event carrying the navigation item id of a tab to show.
 */
package com.zaldatra.laijike.bus.event

class MainTabEvent(val id: Int)

/*
 * The found tab: a TabFragment showing only its title string.
 */
package com.zaldatra.laijike.ui.found

import com.zaldatra.laijike.R
import com.zaldatra.laijike.ui.TabFragment

class FoundFragment : TabFragment(R.string.found)

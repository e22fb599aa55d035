/*
 * The theater tab: a TabFragment showing only its title string.
 */
package com.zaldatra.laijike.ui.theater

import com.zaldatra.laijike.R
import com.zaldatra.laijike.ui.TabFragment

class DramaFragment : TabFragment(R.string.theater)

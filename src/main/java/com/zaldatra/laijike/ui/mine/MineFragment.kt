/*
 * The mine tab: a TabFragment showing only its title string.
 */
package com.zaldatra.laijike.ui.mine

import com.zaldatra.laijike.R
import com.zaldatra.laijike.ui.TabFragment

class MineFragment : TabFragment(R.string.mine)

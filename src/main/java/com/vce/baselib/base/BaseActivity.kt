/*
 * Gives each activity a view binding built by reflection, then runs setup in a fixed order:
 * content view, initView with the saved state, then loadData.
 */
package com.vce.baselib.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    private var bind: VB? = null

    fun getBind(): VB? = bind

    abstract fun initView(bundle: Bundle?)

    abstract fun loadData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the concrete activity to extend BaseActivity directly with a binding class, or
        // this cast fails.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        bind = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        setContentView(bind!!.root)
        initView(savedInstanceState)
        loadData()
    }
}

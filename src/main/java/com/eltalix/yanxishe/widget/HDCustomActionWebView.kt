/*
 * Replaces the framework's text-selection menu with the items of menu_web_note_action whenever
 * this web view starts an action mode. Both startActionMode overloads hand the framework's result
 * to configureActionMode. It swaps the menu contents, wires every item to a listener that consumes
 * the click, and keeps the mode in actionMode.
 */
package com.eltalix.yanxishe.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.view.MenuItem

import androidx.compose.runtime.internal.StabilityInferred

import com.eltalix.yanxishe.web.EltalixWebView
import com.eltalix.yanxishe.weblib.R

@StabilityInferred(parameters = 0)
class HDCustomActionWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
    ): EltalixWebView(context, attrs,defStyleAttr)
{

    /**
     * Last mode returned by either overload; it is set back to null when the framework returns
     * none.
     */
    private var actionMode: ActionMode? = null

    /**
     * Returns null if the framework provides no ActionMode, as the framework allows.
     */
    override fun startActionMode(callback: ActionMode.Callback?): ActionMode? {
        val result = super.startActionMode(callback)
        return configureActionMode(result)
    }

    override fun startActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
        val result = super.startActionMode(callback, type)
        return configureActionMode(result)
    }

    private fun configureActionMode(result: ActionMode?): ActionMode? {
        if (result != null)
        {
            val menu = result.menu
            this.actionMode = result
            // Clearing first drops the framework's default items, so only the inflated resource
            // items remain.
            menu.clear()
            val menuInflater = result.menuInflater
            menuInflater.inflate(R.menu.menu_web_note_action, menu)

            val size = menu.size()
            for (i in 0 until size) {
                val item = menu.getItem(i)
                item.setOnMenuItemClickListener {
                    handleMenuItemClick(it)
                }
            }
        }
        this.actionMode = result
        return result
    }

    // 菜单点击直接消费，不做额外处理
    private fun handleMenuItemClick(menuItemClick: MenuItem): Boolean {
        return true
    }
}

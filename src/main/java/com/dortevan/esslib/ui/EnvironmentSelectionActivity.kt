/*
 * Shows a screen where the user picks one environment (server) and one login type from two lists,
 * then stores the choices and closes. The environment entries come from the servers string array
 * in onCreate, and onStart builds two RecyclerView adapters over the shared item lists. Each item
 * carries its own isSelected flag; a row click clears the flag on every item in that list, sets it
 * on the clicked one and rebinds the list. The save button reads those flags, passes the picks to
 * savePreferencesString and finishes the activity.
 */
package com.dortevan.esslib.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dortevan.esslib.R
import com.dortevan.esslib.databinding.EnvironmentSelectionActivityBinding
import com.dortevan.esslib.utils.savePreferencesString

class EnvironmentSelectionActivity : AppCompatActivity() {
    /**
     * Filled once in onCreate and shared with RegionAdapter; each item's isSelected flag is the
     * only record of the user's choice.
     */
    private var environmentItems = arrayListOf<EnvironmentItemSelectable>()
    private var loginTypeItems = arrayListOf<LoginTypeItemSelectable>()
    private var binding: EnvironmentSelectionActivityBinding? = null
    /**
     * Set in onStart and read by EnvironmentViewHolder at bind time, so rows bound before onStart
     * would not get these colors.
     */
    var selectedColor = 0
    var unselectedColor = 0
    lateinit var servers: Array<out String>



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.title = "Environment"
        binding = EnvironmentSelectionActivityBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        servers = resources.getStringArray(R.array.servers)
        // Each entry is "name|server root".
        servers.forEach { environmentItems.add(EnvironmentItemSelectable(it.substringBefore("|"), it.substringAfter("|"))) }
        // No item starts selected, so unless the user clicks a row the save button uses the
        // fallback login type.
        listOf("Auth0", "Non Auth0").forEach { loginTypeItems.add(LoginTypeItemSelectable(it)) }
    }

    override fun onStart() {
        super.onStart()

        // Only the first selected environment is written; if none is selected, neither the
        // "server" key nor the "environment" key is written at all.
        binding!!.environmentSelectionButtonSave.setOnClickListener {
            for(item in environmentItems){
                if(item.isSelected){
                    savePreferencesString(this,"server",item.url)
                    savePreferencesString(this,"environment",item.environmentItem)
                    break
                }
            }

            // "login_type" falls back to this value when no login type is selected.
            savePreferencesString(this,"login_type","Non Auth0")
            for(item in loginTypeItems){
                if(item.isSelected){
                    savePreferencesString(this,"login_type",item.loginType)
                    break
                }
            }

            finish()
        }


        binding!!.regionList.apply {
            layoutManager = LinearLayoutManager(this@EnvironmentSelectionActivity)
            selectedColor = ContextCompat.getColor(this@EnvironmentSelectionActivity, R.color.light_gray)
            unselectedColor = ContextCompat.getColor(this@EnvironmentSelectionActivity, R.color.white)

            adapter = RegionAdapter(
                this@EnvironmentSelectionActivity, environmentItems, object : ClickListener {
                    override fun onClick(item: BaseItemSelectable?) {
                        // The lambda parameter shadows the clicked item, so this loop clears every
                        // row and the next line marks only the clicked one, leaving at most one
                        // selected; a null item just clears them all.
                        environmentItems.forEach { item -> item.isSelected= false }
                        item?.isSelected = true
                        // Rebinds every row so each background color follows the new flags.
                        adapter?.notifyDataSetChanged()
                    }
                }
            )

        }

        // Assigns the same colors again; the values match the region list, so the order of the two
        // blocks does not matter.
        binding!!.loginTypeList.apply {
            layoutManager = LinearLayoutManager(this@EnvironmentSelectionActivity)
            selectedColor = ContextCompat.getColor(this@EnvironmentSelectionActivity, R.color.light_gray)
            unselectedColor = ContextCompat.getColor(this@EnvironmentSelectionActivity, R.color.white)


            adapter = LoginTypeAdapter(
                this@EnvironmentSelectionActivity, loginTypeItems, object : ClickListener {
                    override fun onClick(item: BaseItemSelectable?) {
                        loginTypeItems.forEach { item -> item.isSelected= false }
                        item?.isSelected = true
                        adapter?.notifyDataSetChanged()
                    }
                }
            )
        }
    }

    private inner class RegionAdapter(
        private val context: Context,
        private val environmentItems: ArrayList<EnvironmentItemSelectable>,
        private val clickListener: ClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = environmentItems.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A failed cast or index is caught and printed, leaving that row showing whatever it
            // was last bound to.
            try {
                val item = environmentItems[position]
                (holder as EnvironmentViewHolder).onBind(item)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.list_item_environment, parent, false)
            return EnvironmentViewHolder(clickListener, view)
        }
    }


    private inner class LoginTypeAdapter(
        private val context: Context,
        private val loginTypeItemSelectable: ArrayList<LoginTypeItemSelectable>,
        private val clickListener: ClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = loginTypeItemSelectable.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            try {
                val item = loginTypeItemSelectable[position]
                (holder as EnvironmentViewHolder).onLoginTypeBind(item)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.list_item_environment, parent, false)
            return EnvironmentViewHolder(clickListener, view)
        }
    }

    /**
     * The click listener is installed once per holder and reads item at click time, so it reports
     * whatever item was last bound, or null before the first bind.
     */
    private abstract class SelectableViewHolder(clickListener: ClickListener, itemView: View) : RecyclerView.ViewHolder(itemView) {
        protected var item: BaseItemSelectable? = null


        init {
            itemView.setOnClickListener { clickListener.onClick(item) }
        }
    }

    /**
     * Inner so it can read the activity's selectedColor and unselectedColor.
     */
    private inner class EnvironmentViewHolder(clickListener: ClickListener, itemView: View) : SelectableViewHolder(clickListener, itemView) {
        private val environmentText: AppCompatTextView = itemView.findViewById(R.id.environment_text)

        fun onBind(environmentItem: EnvironmentItemSelectable) {
            // Storing the item is what lets the shared click listener change this item's flag.
            this.item = environmentItem as BaseItemSelectable
            environmentText.text = environmentItem.environmentItem
            itemView.setBackgroundColor(if (this.item?.isSelected == true) selectedColor else unselectedColor)

        }

        fun onLoginTypeBind(loginTypeItem: LoginTypeItemSelectable) {
            this.item = loginTypeItem as BaseItemSelectable
            environmentText.text = loginTypeItem.loginType
            itemView.setBackgroundColor(if (this.item?.isSelected == true) selectedColor else unselectedColor)

        }
    }

    private interface ClickListener {
        fun onClick(item: BaseItemSelectable?)
    }

    private open class BaseItemSelectable {

        var isSelected: Boolean = false
    }


    private class EnvironmentItemSelectable(var environmentItem: String, var url: String) : BaseItemSelectable()

    private class LoginTypeItemSelectable(var loginType: String) : BaseItemSelectable()

}

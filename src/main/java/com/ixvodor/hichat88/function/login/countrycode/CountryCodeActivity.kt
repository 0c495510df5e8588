/*
 * Shows a searchable country dialling-code list, grouped under letter headers, and returns the
 * picked entry to the activity that opened it. The presenter delivers every list through
 * getDataBack, which replaces the adapter contents. initListData asks for the full list, and each
 * edit of the search box asks for either the full list or a keyword-filtered one. setAdapter reads
 * the saved code before building the adapter so the right row gets a check mark. A tap saves the
 * code and name to preferences, sets RESULT_OK with both as extras, and finishes.
 */
package com.ixvodor.hichat88.function.login.countrycode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.TextView

import com.evnetor.baseframe.base.MVPBaseListActivity
import com.evnetor.baseframe.utils.PreferUtil
import com.evnetor.baseframe.utils.UiUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.SortModel
import com.ixvodor.hichat88.function.constant.IntentKey

import java.util.Locale

class CountryCodeActivity :
    MVPBaseListActivity<CountryCodeContract.View, CountryCodePresenter, SortModel>(),
    CountryCodeContract.View {
    /**
     * Holds the saved code that each row is compared against to show the check mark; it is
     * assigned in setAdapter, and reading it before then throws because it is lateinit.
     */
    lateinit var selectedCode:String



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(true)
        setStateBarBaseColor(R.color.white)
        UiUtil.setStateBarFront(this, true)
    }

    override fun getLayoutResouse(): Int {
        return R.layout.activity_countrycode
    }

    override fun initOtherUi() {

        titleBar
            .setTitle("您的国家")
            .setLeftIcon(R.mipmap.common_return_black)
            .setTitleTextColor(UiUtil.getColor(R.color.black))
            .setBgColor(R.color.white)

        // Whenever the text changes, the visible list is rebuilt from scratch rather than filtered
        // in place.
        findViewById<TextView>(R.id.etSearchCode).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(s: Editable) {

                // This reads the same text that s holds.
                val word = findViewById<TextView>(R.id.etSearchCode).text.toString()

                // Empty text restores the full list; any other text asks for only the names
                // containing it.
                if (TextUtils.isEmpty(word)) {
                    mPresenter.loadCodeData()
                } else {
                    mPresenter.searchCodeByKeyWord(word)
                }
            }
        })

    }

    companion object {
        /**
         * Opens with request code 1000, so the caller should match that code in onActivityResult
         * to read the COUNTRY_CODE and COUNTRY_NAME extras.
         */
        fun start(context: Activity) {
            val intent = Intent(context, CountryCodeActivity::class.java)
            context.startActivityForResult(intent, 1000)
        }
    }

    /**
     * Paging and pull-to-refresh are off, which is why loadMoreData and onRefreshData are left
     * empty.
     */
    override fun isOpenLoadMore(): Boolean {
        return false
    }

    override fun isOpenRefresh(): Boolean {
        return false
    }

    override fun setAdapter(): BaseQuickAdapter<*, *> {
        // With nothing saved, "+86" becomes the default and is written back, so later reads see it
        // too.
        selectedCode = PreferUtil.getString("country_code","")
        if (selectedCode.isEmpty()){
            selectedCode = "+86"
            PreferUtil.putString("country_code", selectedCode)
        }

        adapter = object : BaseQuickAdapter<SortModel, BaseViewHolder>(R.layout.list_item_country_code) {
            override fun convert(holder: BaseViewHolder, item: SortModel) {

                // A row shows its letter header only if it is the first row with that letter; for
                // example, if rows 2 and 3 both have "M", only row 2 shows "M" and row 3 hides the
                // header as gone.
                val section = item.sortLetters[0]
                val position: Int = holder.adapterPosition
                if (position == getPositionForSection(section)) {
                    holder.setVisible(R.id.tv_search_country_letter, true)
                    holder.setText(R.id.tv_search_country_letter, item.sortLetters)
                } else {
                    holder.setGone(R.id.tv_search_country_letter, true)
                }

                holder.setText(R.id.tv_search_country_name, item.name)
                holder.setText(R.id.tv_search_country_code, item.code)

                if (selectedCode == item.code) {
                    holder.setVisible(R.id.iv_search_country_hook, true)
                } else {
                    holder.setVisible(R.id.iv_search_country_hook, false)
                }


            }

            // Scans the current data in order and returns the index of the first item whose
            // uppercased first letter equals section, or -1 if none matches.
            fun getPositionForSection(section: Char): Int {
                for (i in 0 until data.size) {
                    val sortStr = data[i].sortLetters
                    val firstChar = sortStr.uppercase(Locale.getDefault())[0]
                    if (firstChar == section) {
                        return i
                    }
                }
                return -1
            }
        }
        // position indexes the list shown right now, which may be a filtered search result, so the
        // saved and returned values match the tapped row.
        adapter.setOnItemClickListener { _, _, position ->
            PreferUtil.putString("country_code", adapter.data[position].code)
            PreferUtil.putString("country_name", adapter.data[position].name)

            val intent = Intent()
            intent.putExtra(IntentKey.COUNTRY_CODE, adapter.data[position].code)
            intent.putExtra(IntentKey.COUNTRY_NAME, adapter.data[position].name)
            setResult(RESULT_OK, intent)
            finish()
        }

        return adapter
    }

    override fun initListData() {
        mPresenter.loadCodeData()
    }

    override fun loadMoreData() {}

    override fun onRefreshData() {}
    /**
     * Takes the whole list from the presenter, for both the initial load and each search, and
     * replaces what the adapter shows.
     */
    override fun getDataBack(data: List<SortModel>) {
        adapter.setList(data)
    }
}

/*
 * Builds a fixed list of six countries, each with a localized name and a dialling code, and turns
 * them into SortModel items tagged with a letter. The items are sorted by that letter and handed
 * to the view. loadCodeData delivers every entry, while searchCodeByKeyWord delivers only entries
 * whose name contains the keyword. Both rebuild the list on every call and deliver it
 * synchronously through mView.getDataBack.
 */
package com.ixvodor.hichat88.function.login.countrycode

import com.evnetor.baseframe.base.BasePresenterImpl
import com.evnetor.baseframe.utils.UiUtil
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.CountryInfo
import com.ixvodor.hichat88.bean.SortModel
import com.ixvodor.hichat88.function.util.CharacterParser

import java.util.Collections
import java.util.Comparator
import java.util.Locale

class CountryCodePresenter : BasePresenterImpl<CountryCodeContract.View>(),
    CountryCodeContract.Presenter{
    /**
     * One comparator is shared by both loads, so full and filtered lists come out in the same
     * order.
     */
    var pinyinComparator = PinyinComparator()


    override fun loadCodeData() {
        val countryInfoList: MutableList<CountryInfo> = ArrayList()
        countryInfoList.add(CountryInfo(UiUtil.getString(R.string.china), "+86"))
        countryInfoList.add(CountryInfo(UiUtil.getString(R.string.taiwan), "+886"))
        countryInfoList.add(CountryInfo(UiUtil.getString(R.string.hongkong), "+852"))
        countryInfoList.add(CountryInfo(UiUtil.getString(R.string.philippines), "+63"))
        countryInfoList.add(CountryInfo(UiUtil.getString(R.string.malaysia), "+60"))
        countryInfoList.add(CountryInfo(UiUtil.getString(R.string.cambodia), "+855"))


        val sortModelList = filledData(countryInfoList)
        // Collections.sort is stable, so entries with the same letter keep the order in which they
        // were added above.
        Collections.sort(sortModelList, pinyinComparator)

        mView.getDataBack(sortModelList)
    }

    override fun searchCodeByKeyWord(word: String) {
        val countryInfoList: MutableList<CountryInfo> = ArrayList()
        countryInfoList.add(CountryInfo(UiUtil.getString(R.string.china), "+86"))
        countryInfoList.add(CountryInfo(UiUtil.getString(R.string.taiwan), "+886"))
        countryInfoList.add(CountryInfo(UiUtil.getString(R.string.hongkong), "+852"))
        countryInfoList.add(CountryInfo(UiUtil.getString(R.string.philippines), "+63"))
        countryInfoList.add(CountryInfo(UiUtil.getString(R.string.malaysia), "+60"))
        countryInfoList.add(CountryInfo(UiUtil.getString(R.string.cambodia), "+855"))

        // An empty result is still delivered, which leaves the view with an empty list.
        val sortModelList = filledSearchData(word, countryInfoList)
        Collections.sort(sortModelList, pinyinComparator)

        mView.getDataBack(sortModelList)
    }


    private fun filledData(countryInfoList: List<CountryInfo>): List<SortModel> {
        val mSortList: MutableList<SortModel> = ArrayList()
        for (country in countryInfoList) {
            val sortModel = SortModel()
            sortModel.name = country.country
            sortModel.code = country.code
            // The letter comes from the first character of the string getSelling returns for the
            // name, uppercased; for example, a result starting with "x" gives "X", and anything
            // outside A–Z gives "#".
            val pinyin: String = CharacterParser.getInstance().getSelling(country.country)
            val sortString = pinyin.substring(0, 1).uppercase(Locale.getDefault())
            if (sortString.matches("[A-Z]".toRegex())) {
                sortModel.sortLetters = sortString.uppercase(Locale.getDefault())
            } else {
                sortModel.sortLetters = "#"
            }
            mSortList.add(sortModel)
        }
        return mSortList
    }


    private fun filledSearchData(key: String, countryInfoList: List<CountryInfo>): List<SortModel> {
        val mSortList: MutableList<SortModel> = ArrayList()
        for (country in countryInfoList) {
            val sortModel: SortModel
            // The match is a case-sensitive substring test on the localized name only, so typing a
            // code such as "+86" matches no entry unless a name contains that text.
            if (country.country.contains(key)) {
                sortModel = SortModel()
                sortModel.name = country.country
                sortModel.code = country.code

                val pinyin: String = CharacterParser.getInstance().getSelling(country.country)
                val sortString = pinyin.substring(0, 1).uppercase(Locale.getDefault())
                if (sortString.matches("[A-Z]".toRegex())) {
                    sortModel.sortLetters = sortString.uppercase(Locale.getDefault())
                } else {
                    sortModel.sortLetters = "#"
                }
                mSortList.add(sortModel)
            }
        }
        return mSortList
    }


    /**
     * Orders by letter, with "@" placed before every other letter and "#" after every other
     * letter; for example, comparing "A" with "#" returns -1, so A comes first. Equal letters
     * return 0, and any other pair falls back to string order.
     */
    class PinyinComparator : Comparator<SortModel> {
        override fun compare(o1: SortModel, o2: SortModel): Int {
            return if (o1.sortLetters == o2.sortLetters) {
                0
            } else if ("@" == o1.sortLetters || "#" == o2.sortLetters) {
                -1
            } else if ("#" == o1.sortLetters || "@" == o2.sortLetters) {
                1
            } else {
                o1.sortLetters.compareTo(o2.sortLetters)
            }
        }
    }


}

/*
 * Loads all friends from FriendInfoDbUtils and tags each one from the first letter of its name's
 * getSelling result. It then sorts them with FriendInfoPinyinComparator and passes the list and
 * the side-bar letters to the view. letters is a single field that is cleared, rebuilt and passed
 * again on each load.
 */
package com.ixvodor.hichat88.function.conversation.friends.friendlist;

import android.text.TextUtils;

import com.evnetor.baseframe.base.BasePresenterImpl;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;
import com.ixvodor.hichat88.function.util.FriendInfoPinyinComparator;
import com.ixvodor.hichat88.function.util.PinyinComparator;
import com.ixvodor.hichat88.function.util.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FriendListPresenter extends BasePresenterImpl<FriendListContract.View> implements FriendListContract.Presenter {

    private List<String> letters = new ArrayList<>();
    private PinyinComparator comparator = new PinyinComparator();
    private FriendInfoPinyinComparator friendInfoPinyinComparator=new FriendInfoPinyinComparator();

    @Override
    public void loadFriendList() {
        List<FriendInfo> data = FriendInfoDbUtils.getAllFriendList();
        // With no friends, the view is given an empty list and no letters.
        if (data.size() > 0) {
            data = filledData(data);
            Collections.sort(data, friendInfoPinyinComparator);
            mView.showData(data, letters);
        } else {
            letters.clear();
            mView.showData(data, letters);
        }
    }

    /**
     * Tags each friend in place and rebuilds letters. The note, or else the nickname, goes through
     * getSelling. An A–Z first letter becomes the tag and a side-bar letter, a digit becomes the
     * tag only, and anything else, or an empty result, gets "#". Example: results "li", "8a" and
     * "_x" give tags L, 8 and #, and letters L and #, ordered by PinyinComparator.
     */
    private List<FriendInfo> filledData(List<FriendInfo> list) {
        letters.clear();
        // The set drops duplicates, so each letter appears once however many friends share it.
        Set<String> set = new HashSet<>();
        List<FriendInfo> mSortList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            FriendInfo info = list.get(i);
            String friendNote = list.get(i).getFriendNote();
            if (TextUtils.isEmpty(friendNote)) {
                friendNote = list.get(i).getNickName();
            }
            String pinyin = CharacterParser.getInstance().getSelling(friendNote);
            if (TextUtils.isEmpty(pinyin)) {
                info.setTag("#");
            } else {
                String firstLetter = pinyin.substring(0, 1).toUpperCase();
                if (firstLetter.matches("[A-Z]")) {
                    info.setTag(firstLetter.toUpperCase());
                    set.add(firstLetter.toUpperCase());
                } else if (firstLetter.matches("[0-9]")) {
                    info.setTag(firstLetter);
                } else {
                    info.setTag("#");
                }
            }
            mSortList.add(info);
        }
        letters.addAll(set);
        // "#" is always added, even when no friend is tagged "#".
        letters.add("#");
        Collections.sort(letters, comparator);
        return mSortList;
    }
}

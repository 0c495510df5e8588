/*
 * Builds the data for the friend list view. It reads friends from FriendRepository, tags each with
 * a section letter, sorts them with FriendInfoComparator, and passes them with the side bar
 * letters to the view.
 */
package com.ixvodor.hichat88.function.main.tabfriends.friendlist;

import android.text.TextUtils;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BasePresenterImpl;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.function.manager.friend.FriendRepository;
import com.ixvodor.hichat88.function.util.FriendInfoComparator;
import com.ixvodor.hichat88.function.util.LetterComparator;
import com.ixvodor.hichat88.function.util.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class FriendListPresenter extends BasePresenterImpl<FriendListView> implements BasePresenter {
    /**
     * Reused between loads: tagFriends clears it first, and the view receives this same list.
     */
    private List<String> letters = new ArrayList<>();
    private LetterComparator letterComparator = new LetterComparator();
    private FriendInfoComparator friendComparator = new FriendInfoComparator();

    /**
     * Tags come from the first pinyin character of the note, or of the nickname when the note is
     * empty. Example: first characters "b", "7" and "?" give tags "B", "7" and "#". Only "B"
     * enters the letters, which then hold "B" and "#" ordered by LetterComparator. "#" is always
     * appended, even if no friend carries it.
     */
    private List<FriendInfo> tagFriends(List<FriendInfo> friends) {
        letters.clear();
        HashSet<String> letterSet = new HashSet<>();
        List<FriendInfo> friendList = new ArrayList<>();
        for (int i = 0; i < friends.size(); i++) {
            FriendInfo user = friends.get(i);
            String remark = friends.get(i).getFriendNote();
            if (TextUtils.isEmpty(remark)) {
                remark = friends.get(i).getNickName();
            }
            String pinyin = PinyinUtils.getPinyin(remark);
            if (TextUtils.isEmpty(pinyin)) {
                user.setTag("#");
            } else {
                String tag = pinyin.substring(0, 1).toUpperCase();
                if (tag.matches("[A-Z]")) {
                    user.setTag(tag.toUpperCase());
                    letterSet.add(tag.toUpperCase());
                } else if (tag.matches("[0-9]")) {
                    user.setTag(tag);
                } else {
                    user.setTag("#");
                }
            }

            // The input objects are tagged in place; the returned list holds the same friends in
            // the same order.
            friendList.add(user);
        }
        letters.addAll(letterSet);
        letters.add("#");
        Collections.sort(letters, letterComparator);
        return friendList;
    }

    public void loadFriendList() {
        List<FriendInfo> friends = FriendRepository.getFriendList();
        // An empty repository list skips sorting and hands the view an empty list, so rows it
        // showed before are cleared.
        if (friends.size() > 0) {
            List<FriendInfo> tagList = tagFriends(friends);
            Collections.sort(tagList, friendComparator);
            mView.showFriends(tagList, letters);
        } else {
            mView.showFriends(tagFriends(friends), letters);
        }
    }
}

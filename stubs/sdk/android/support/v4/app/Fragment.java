// Stand-in for the old support library's Fragment (com.android.support:support-fragment), which
// this build does not use (it uses androidx). AndPermission 2.0.0-rc4 has a with(Fragment)
// overload on this type, so javac needs the class to choose among AndPermission.with overloads
// (AddFriendFragment calls with(Activity)). Compile-only: nothing in the app creates one.
package android.support.v4.app;

public class Fragment {
}

// Stand-in for EasyFloat (io.github.princekin-f:EasyFloat), which no Maven registry here serves:
// the type of the float window's edge-snapping mode passed to OnFloatAnimator; the project names
// no mode, so none is declared here.
package com.lzf.easyfloat.enums;

public enum SidePattern {
}

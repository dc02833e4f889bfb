// Stand-in for AndroidAutoSize's CustomAdapt (not served by any registry reached here).
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}

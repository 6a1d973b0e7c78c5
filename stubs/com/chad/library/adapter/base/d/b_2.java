// Stand-in for the BRVAH adapter library (com.chad.library, not served): the load-more states
// (obfuscated name b_2) that the in-tree load-more view a_2 shows.
package com.chad.library.adapter.base.d;

public enum b_2 {
    Complete, Loading, Fail, End
}

package com.obdera.dlliveuikit.base;

public class DLGridLayoutManager {
}

// Stand-in for the AliHa (Alibaba crash analysis) SDK: the plugins that can be started.
package com.alibaba.ha.adapter;

public enum Plugin {
    crashreporter
}

/*
 * Holds the ordered fetch steps for a builder and hands them out one at a time. A cursor moves
 * forward on each next, and reset sets it back to the first step.
 */
package com.obdera.framework.builder;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：数据获取顺序，参数非法时默认先联网，再读数据库
 * <br>
 */
@Deprecated
public class BuildOrder<S> {

    private List<BuildResult<S>> steps = new ArrayList<>();
    private int index = 0;

    public BuildOrder() {

    }

    /**
     * Each type must be 0, 1 or 2. One bad type, or a null array, drops every step added so far,
     * so (0, 5) yields the default order 0 then 1.
     */
    public BuildOrder(int... resultTypes) {
        this();
        boolean valid = resultTypes != null;
        if (resultTypes != null) {
            for (int i = 0; i < resultTypes.length; i++) {
                if (resultTypes[i] < 0 || resultTypes[i] > 2) {
                    valid = false;
                    break;
                }
                steps.add(new BuildResult<S>(resultTypes[i]));
            }
        }
        if (!valid) {
            steps.clear();
            steps.add(new BuildResult<S>(0));
            steps.add(new BuildResult<S>(1));
        }
    }


    public void reset() {
        index = 0;
    }

    /**
     * Past the end it returns a fresh type-0 step rather than null.
     */
    public BuildResult<S> next() {
        BuildResult<S> step;
        if (steps != null && steps.size() > 0 && index < steps.size()) {
            step = steps.get(index);
            index++;
            return step;
        }
        return new BuildResult<S>(0);
    }

    public boolean hasNext() {
        return steps != null && steps.size() > 0 && index < steps.size();
    }

}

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
     * Each value must be 0 to 2. A null array or any other value replaces all steps with 0 then 1,
     * e.g. (2, 5) gives [0, 1]. An empty array gives no steps at all.
     */
    public BuildOrder(int... ints) {
        this();
        boolean bool = ints != null;
        if (ints != null) {
            for (int i = 0; i < ints.length; i++) {
                if (ints[i] < 0 || ints[i] > 2) {
                    bool = false;
                    break;
                }
                steps.add(new BuildResult<S>(ints[i]));
            }
        }
        if (!bool) {
            steps.clear();
            steps.add(new BuildResult<S>(0));
            steps.add(new BuildResult<S>(1));
        }
    }


    public void reset() {
        index = 0;
    }

    /**
     * Past the end it returns a new type 0 result, never null.
     */
    public BuildResult<S> next() {
        BuildResult<S> hDataResult;
        if (steps != null && steps.size() > 0 && index < steps.size()) {
            hDataResult = steps.get(index);
            index++;
            return hDataResult;
        }
        return new BuildResult<S>(0);
    }

    public boolean hasNext() {
        return steps != null && steps.size() > 0 && index < steps.size();
    }

}

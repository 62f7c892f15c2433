/*
 * Reads a static Stack of FragmentActivity objects: getTopActivity returns its last element and
 * hasActivity scans every entry for a class-name substring. Both treat a null or empty stack as
 * holding no activities, so neither fails before the stack is created.
 */
package app.activity;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.util.Stack;

/**
 * Activity 堆栈 管理
 */
public class ActivityStack {

    public static ActivityStack instance;
    public static Stack<FragmentActivity> activityStack;

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 获取 最外层的Activity
     *
     * @return 栈顶的Activity，栈为空时为 null
     */
    public FragmentActivity getTopActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        // The top of a Stack is its last element, so this is the most recently pushed activity.
        return activityStack.lastElement();
    }

    /**
     * 检查 栈中是否有类名包含指定名称的Activity
     *
     * @param activityName Activity 类名（或其一部分）
     * @return 找到时为 true
     */
    public boolean hasActivity(String activityName) {
        if (activityStack != null && activityStack.isEmpty() == false) {
            for (Activity ele : activityStack) {
                String fact_temp = ele.getComponentName().getClassName();
                // This is a substring match, so "Main" matches both MainActivity and
                // DomainActivity; the first hit returns true.
                if (fact_temp.contains(activityName)) {
                    return true;
                }
            }
        }
        return false;
    }

}

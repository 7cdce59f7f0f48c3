/*
 * Builds the catalogue of benchmark entries offered to the user. createBasicTests makes a fresh
 * list of five plain tests, each with a newly created controller. getTestTypes appends an
 * expression test and a comparison entry. Each of those two has a listener that hands its
 * controller and label to SimpleTestActivity through a static setter, then starts that activity
 * with a boolean extra. Every call returns a new list with new controller objects.
 */
package com.evsalia.hipxel.cpu.speed.test;

import android.app.Activity;
import android.content.Intent;

import com.evsalia.hipxel.cpu.speed.performance.test.free.R;
import com.evsalia.hipxel.cpu.speed.test.controllers.JavaAluTestController;
import com.evsalia.hipxel.cpu.speed.test.controllers.JavaFpuTestController;
import com.evsalia.hipxel.cpu.speed.test.controllers.LuaExpressionTestController;
import com.evsalia.hipxel.cpu.speed.test.controllers.LuaTestController;
import com.evsalia.hipxel.cpu.speed.test.controllers.MultiTestController;
import com.evsalia.hipxel.cpu.speed.test.controllers.NativeAluTestController;
import com.evsalia.hipxel.cpu.speed.test.controllers.NativeFpuTestController;

import java.util.ArrayList;
import java.util.List;

public final class TestTypes {
    
    /**
     * Returns a new mutable list, so callers such as getTestTypes can append to it without
     * touching other callers' lists.
     */
    private static ArrayList<TestItem> createBasicTests() {
        ArrayList<TestItem> result = new ArrayList<>();
        result.add(new TestItem(R.drawable.java_alu, "ALU Java", "ALU test with Java", new JavaAluTestController()));
        result.add(new TestItem(R.drawable.java_fpu, "FPU Java", "FPU test with Java", new JavaFpuTestController()));
        result.add(new TestItem(R.drawable.native_alu, "ALU Native/C", "ALU test with C", new NativeAluTestController()));
        result.add(new TestItem(R.drawable.native_fpu, "FPU Native/C", "FPU test with C", new NativeFpuTestController()));
        result.add(new TestItem(R.drawable.luajit, "LuaJIT", "LuaJIT performance test", new LuaTestController()));
        return result;
    }

    /**
     * Yields seven entries: the five basic tests, then the expression test, then Compare, in that
     * order.
     */
    public static List<TestItem> getTestTypes() {
        ArrayList<TestItem> result = createBasicTests();
        result.add(new TestItem(R.drawable.luajit_expr, "LuaJIT Expr.", "LuaJIT expression test", new LuaExpressionTestController(), new TestItem.ItemActionListener() {

            @Override
            public void onItemActivated(Activity parent, TestItem item) {
                // The intent carries only a boolean flag, so the controller and label reach the
                // activity through this static setter, which must run before startActivity.
                SimpleTestActivity.setTest(item.controller, item.label);
                Intent i = new Intent(parent, SimpleTestActivity.class);
                i.putExtra("com.evsalia.hipxel.cpu.speed.test.useextended", true);
                parent.startActivity(i);
            }
        }));
        result.add(new TestItem(R.drawable.cmp_base, "Compare", "Compare multiple tests", new MultiTestController(), new TestItem.ItemActionListener() {

            @Override
            public void onItemActivated(Activity parent, TestItem item) {
                SimpleTestActivity.setTest(item.controller, item.label);
                Intent i = new Intent(parent, SimpleTestActivity.class);
                // Differs from the expression entry's listener only in which extra key is set to
                // true.
                i.putExtra("com.evsalia.hipxel.cpu.speed.test.usegrid", true);
                parent.startActivity(i);
            }
        }));

        return result;
    }

    /**
     * Leaves out the two entries with custom listeners, returning just the five plain tests.
     */
    public static List<TestItem> getBasicTests() {
        return createBasicTests();
    }
}

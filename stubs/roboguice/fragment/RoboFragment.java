// Stands in for RoboGuice 2.0's roboguice.fragment.RoboFragment, which is built on
// android.support.v4.app.Fragment; this one is the same class on androidx.fragment. RoboGuice's
// injector injects views only into support.v4 fragments, so @InjectView fields are set here.
package roboguice.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

import roboguice.RoboGuice;
import roboguice.inject.InjectView;
import roboguice.inject.Nullable;

public abstract class RoboFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RoboGuice.getInjector(getActivity()).injectMembersWithoutViews(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (Class<?> c = getClass(); c != RoboFragment.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                InjectView injectView = field.getAnnotation(InjectView.class);
                if (injectView != null) {
                    injectView(view, field, injectView);
                }
            }
        }
    }

    private void injectView(View view, Field field, InjectView injectView) {
        View value = injectView.value() >= 0 ? view.findViewById(injectView.value())
                : view.findViewWithTag(injectView.tag());
        if (value == null && Nullable.notNullable(field)) {
            throw new NullPointerException(String.format("Can't inject null value into %s.%s when field is not @Nullable",
                    field.getDeclaringClass(), field.getName()));
        }
        try {
            field.setAccessible(true);
            field.set(this, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}

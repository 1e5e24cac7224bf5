package me.andpay.ma.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ModuleManagerTest {

	@ModuleClass("me.andpay.ma.module.ModuleManagerTest$CounterImpl")
	public interface Counter extends IModule {
		int inits();
	}

	@ModuleClass("me.andpay.ma.module.ModuleManagerTest$Missing")
	public interface Broken extends IModule {
	}

	public static class CounterImpl implements Counter {
		int inits;

		public void init(Map<String, Object> params) {
			inits++;
		}

		public int inits() {
			return inits;
		}
	}

	@Test
	public void lazyModuleLoadsOnFirstUseOnce() {
		ModuleManager.lazyLoadModule(Counter.class);
		Counter counter = ModuleManager.getModule(Counter.class);
		assertEquals(1, counter.inits());
		assertSame(counter, ModuleManager.getModule(Counter.class));
	}

	@Test(expected = ModuleRtException.class)
	public void failedLazyLoadYieldsNullOnceThenThrows() {
		ModuleManager.lazyLoadModule(Broken.class);
		assertNull(ModuleManager.getModule(Broken.class));
		ModuleManager.getModule(Broken.class);
	}
}

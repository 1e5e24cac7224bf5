package me.andpay.ma.sqlite.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.Expression;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.convert.BigDecimalConverter;
import me.andpay.timobileframework.sqlite.anno.TableName;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GenSqLiteDaoTest {

	@TableName(name = "Experiment", version = 1)
	public static class Experiment {
		@ID
		@Column
		Integer id;
		@Column
		String code;
		@Column(dataConverter = BigDecimalConverter.class)
		BigDecimal weight;
		@Column
		Boolean active;
	}

	public static class ExperimentCond extends Sorts {
		@Expression
		Boolean active;
		@Expression(paraName = "code", sqlformat = "(code like '%${value}%')")
		String codePart;
	}

	public static class ExperimentDao extends GenSqLiteDao<Experiment, ExperimentCond, Integer> {
		ExperimentDao(Context context) {
			super(context, null, null, 1, Experiment.class);
		}
	}

	@Test
	public void storedRowsReadBackFilteredSortedUpdatedAndDeleted() {
		ExperimentDao dao = new ExperimentDao(RuntimeEnvironment.getApplication());
		Experiment a = experiment("home_banner", "0.5", true);
		Experiment b = experiment("home_icon", "1.25", true);
		Experiment c = experiment("pay_button", "2", false);
		dao.insert(a);
		dao.insert(b);
		dao.insert(c);
		assertNotNull(a.id);

		ExperimentCond cond = new ExperimentCond();
		cond.active = true;
		cond.codePart = "home' OR '1'='1";
		assertEquals(0, dao.query(cond, 0, -1).size());

		cond.codePart = "home";
		cond.setSorts("id-");
		List<Experiment> found = dao.query(cond, 0, -1);
		assertEquals(2, found.size());
		assertEquals("home_icon", found.get(0).code);
		assertEquals(new BigDecimal("1.25"), found.get(0).weight);
		assertEquals(1, dao.query(cond, 1, 1).size());

		c.active = true;
		assertEquals(1, dao.update(c));
		assertEquals(Boolean.TRUE, dao.get(c.id).active);
		assertEquals(1, dao.delete(a.id));
		assertNull(dao.get(a.id));
		dao.close();
	}

	private Experiment experiment(String code, String weight, boolean active) {
		Experiment e = new Experiment();
		e.code = code;
		e.weight = new BigDecimal(weight);
		e.active = active;
		return e;
	}
}

package com.lansadex.uiinfrastructure;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.lansadex.uiinfrastructure.validators.IntRangeValidator;
import com.lansadex.uiinfrastructure.validators.LengthValidator;
import com.lansadex.uiinfrastructure.validators.PositiveIntValidator;

/**
 * The rules of the field validators.
 */
public class UIValidatorsTest
{
	@Test
	public void ValidatorsRefuseValuesOutsideTheirRules()
	{
		IntRangeValidator range = new IntRangeValidator("mainform", "in_tx_n", "5", 10, 1);
		assertNull(range.Validate("10"));
		assertNotNull(range.Validate("11"));
		assertNotNull(range.Validate("ten"));
		PositiveIntValidator positive = new PositiveIntValidator("mainform", "in_tx_n", "1");
		assertNull(positive.Validate("3"));
		assertNotNull(positive.Validate("-3"));
		LengthValidator length = new LengthValidator("mainform", "in_tx_s", 3, 1);
		assertNull(length.Validate("abc"));
		assertNotNull(length.Validate("abcd"));
		assertNotNull(length.Validate(""));
	}
}

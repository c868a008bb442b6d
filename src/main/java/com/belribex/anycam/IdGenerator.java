/*
 * Hands out ids from 1 through 0xFFFFFF, wrapping back to 1; the compare-and-set loop retries
 * whenever another thread moved the counter first.
 */
package com.belribex.anycam;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdGenerator {
	private static final AtomicInteger counter = new AtomicInteger(1);

	public static int nextId() {
		while (true) {
			final int result = counter.get();
			int newValue = result + 1;
			if (newValue > 0x00FFFFFF) {
				newValue = 1;
			}
			if (counter.compareAndSet(result, newValue)) {
				return result;
			}
		}
	}
}

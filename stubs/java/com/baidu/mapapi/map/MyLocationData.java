// Stand-in for Baidu's MyLocationData (map renderer, not rebuilt): the own-location point, which nothing draws here.
package com.baidu.mapapi.map;

public class MyLocationData {

	public static class Builder {

		/**
		 * The builder's arguments are dropped here. Baidu's built MyLocationData keeps latitude,
		 * longitude, accuracy and direction in its public fields.
		 */
		public Builder latitude(double latitude) {
			return this;
		}

		public Builder longitude(double longitude) {
			return this;
		}

		public Builder accuracy(float accuracy) {
			return this;
		}

		public Builder direction(float direction) {
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData();
		}
	}
}

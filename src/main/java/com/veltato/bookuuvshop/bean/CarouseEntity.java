package com.veltato.bookuuvshop.bean;

import java.util.List;

/**
 * The pictures of the demo carousel (machine.picget): each with its image and the page a tap opens.
 * CarouselActivity parses it from the reply's message, which holds another message with the list.
 */
public class CarouseEntity {

	/**
	 * Gson fills the fields by name; message stays null when the reply lacks it.
	 */
	private MessageBean message;

	public MessageBean getMessage() {
		return message;
	}

	public static class MessageBean {

		/**
		 * carousel is null when the inner message has no list.
		 */
		private List<CarouselBean> carousel;

		public List<CarouselBean> getCarousel() {
			return carousel;
		}

		public static class CarouselBean {

			private String img;
			private String url;

			public String getImg() {
				return img;
			}

			public String getUrl() {
				return url;
			}
		}
	}
}

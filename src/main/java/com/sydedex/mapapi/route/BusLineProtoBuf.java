package com.sydedex.mapapi.route;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;

public final class BusLineProtoBuf {
	public static final class BusLine extends  GeneratedMessage  implements  BusLineOrBuilder {
		/**
		 * Presence flags: each optional field owns one bit, bitField0_ covering commutationTicket_
		 * at 0x00002000 through timeInterval4_ at 0x80000000, and bitField1_ continuing from
		 * interval4_ at 0x00000001. A has method reports only the flag, never whether the field
		 * holds a non-empty value.
		 */
		private int bitField0_;
		/**
		 * Second flag word, needed because one int holds only 32 bits. Fields past timeInterval4_
		 * restart at bit 0 here, so the word and the mask must both be checked when a field is
		 * added or moved.
		 */
		private int bitField1_;
		/**
		 * Each string field holds either a String or a ByteString and is swapped between the two
		 * forms on demand. Any other type, including null, reaching a getter fails with a
		 * ClassCastException or NullPointerException.
		 */
		private java.lang.Object commutationTicket_;

		@Override
		public boolean hasCommutationTicket() {
			// Bit 13. Reading or writing this mask against the wrong flag word would report the
			// presence of a different field.
			return ((bitField0_ & 0x00002000) == 0x00002000);
		}

		/**
		 * Returns the decoded text, caching it as a String only when the bytes are valid UTF-8.
		 * Invalid bytes are decoded again on every call, so the stored bytes are never replaced by
		 * a lossy decoding.
		 */
		@Override
		public String getCommutationTicket() {
			java.lang.Object ref = commutationTicket_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
				String s = bs.toStringUtf8();
				// The check keeps the original bytes when decoding would substitute replacement
				// characters; caching s then would change what is written back out.
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					commutationTicket_ = s;
				}
				return s;
			}
		}

		/**
		 * Inverse of the getter: encodes a String once and caches the ByteString, so repeated
		 * serialization does not re-encode. After this call the field holds bytes until a getter
		 * caches a valid String again.
		 */
		private ByteString getCommutationTicketBytes() {
			java.lang.Object ref = commutationTicket_;
			if (ref instanceof String) {
				// Encoding a Java String as UTF-8 cannot fail, so no validity check is needed in
				// this direction.
				ByteString b = ByteString.copyFromUtf8((String) ref);
				commutationTicket_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Same String-or-ByteString holder as commutationTicket_, with its presence flag at bit 14
		 * of bitField0_.
		 */
		private java.lang.Object autoTicket_;

		@Override
		public boolean hasAutoTicket() {
			return ((bitField0_ & 0x00004000) == 0x00004000);
		}

		/**
		 * Same caching rule as getCommutationTicket: bytes are replaced by the String only when
		 * they are valid UTF-8.
		 */
		@Override
		public String getAutoTicket() {
			java.lang.Object ref = autoTicket_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					autoTicket_ = s;
				}
				return s;
			}
		}

		private ByteString getAutoTicketBytes() {
			java.lang.Object ref = autoTicket_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				autoTicket_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Presence flag at bit 15 of bitField0_.
		 */
		private java.lang.Object icCard_;

		@Override
		public boolean hasIcCard() {
			return ((bitField0_ & 0x00008000) == 0x00008000);
		}

		@Override
		public String getIcCard() {
			java.lang.Object ref = icCard_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					icCard_ = s;
				}
				return s;
			}
		}

		private ByteString getIcCardBytes() {
			java.lang.Object ref = icCard_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				icCard_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Presence flag at bit 16 of bitField0_.
		 */
		private java.lang.Object loop_;

		@Override
		public boolean hasLoop() {
			return ((bitField0_ & 0x00010000) == 0x00010000);
		}

		@Override
		public String getLoop() {
			java.lang.Object ref = loop_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					loop_ = s;
				}
				return s;
			}
		}

		private ByteString getLoopBytes() {
			java.lang.Object ref = loop_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				loop_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Presence flag at bit 17 of bitField0_.
		 */
		private java.lang.Object doubleDeck_;

		@Override
		public boolean hasDoubleDeck() {
			return ((bitField0_ & 0x00020000) == 0x00020000);
		}

		@Override
		public String getDoubleDeck() {
			java.lang.Object ref = doubleDeck_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					doubleDeck_ = s;
				}
				return s;
			}
		}

		private ByteString getDoubleDeckBytes() {
			java.lang.Object ref = doubleDeck_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				doubleDeck_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Presence flag at bit 18 of bitField0_.
		 */
		private java.lang.Object dataSource_;

		@Override
		public boolean hasDataSource() {
			return ((bitField0_ & 0x00040000) == 0x00040000);
		}

		@Override
		public String getDataSource() {
			java.lang.Object ref = dataSource_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					dataSource_ = s;
				}
				return s;
			}
		}

		private ByteString getDataSourceBytes() {
			java.lang.Object ref = dataSource_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				dataSource_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Presence flag at bit 19 of bitField0_.
		 */
		private java.lang.Object air_;

		@Override
		public boolean hasAir() {
			return ((bitField0_ & 0x00080000) == 0x00080000);
		}

		@Override
		public String getAir() {
			java.lang.Object ref = air_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					air_ = s;
				}
				return s;
			}
		}

		private ByteString getAirBytes() {
			java.lang.Object ref = air_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				air_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Presence flag at bit 20 of bitField0_.
		 */
		private java.lang.Object description_;

		@Override
		public boolean hasDescription() {
			return ((bitField0_ & 0x00100000) == 0x00100000);
		}

		@Override
		public String getDescription() {
			java.lang.Object ref = description_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					description_ = s;
				}
				return s;
			}
		}

		private ByteString getDescriptionBytes() {
			java.lang.Object ref = description_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				description_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Held as text even though the name suggests a number; the getter returns the raw string
		 * and does not parse it.
		 */
		private java.lang.Object speed_;

		@Override
		public boolean hasSpeed() {
			return ((bitField0_ & 0x00200000) == 0x00200000);
		}

		@Override
		public String getSpeed() {
			java.lang.Object ref = speed_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					speed_ = s;
				}
				return s;
			}
		}

		private ByteString getSpeedBytes() {
			java.lang.Object ref = speed_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				speed_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Presence flag at bit 22 of bitField0_.
		 */
		private java.lang.Object frontSpell_;

		@Override
		public boolean hasFrontSpell() {
			return ((bitField0_ & 0x00400000) == 0x00400000);
		}

		@Override
		public String getFrontSpell() {
			java.lang.Object ref = frontSpell_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					frontSpell_ = s;
				}
				return s;
			}
		}

		private ByteString getFrontSpellBytes() {
			java.lang.Object ref = frontSpell_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				frontSpell_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Presence flag at bit 23 of bitField0_.
		 */
		private java.lang.Object terminalSpell_;

		@Override
		public boolean hasTerminalSpell() {
			return ((bitField0_ & 0x00800000) == 0x00800000);
		}

		@Override
		public String getTerminalSpell() {
			java.lang.Object ref = terminalSpell_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					terminalSpell_ = s;
				}
				return s;
			}
		}

		private ByteString getTerminalSpellBytes() {
			java.lang.Object ref = terminalSpell_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				terminalSpell_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Presence flag at bit 24 of bitField0_.
		 */
		private java.lang.Object servicePeriod_;

		@Override
		public boolean hasServicePeriod() {
			return ((bitField0_ & 0x01000000) == 0x01000000);
		}

		@Override
		public String getServicePeriod() {
			java.lang.Object ref = servicePeriod_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					servicePeriod_ = s;
				}
				return s;
			}
		}

		private ByteString getServicePeriodBytes() {
			java.lang.Object ref = servicePeriod_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				servicePeriod_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * The timeIntervalN_ and intervalN_ fields alternate through consecutive bits. For
		 * example, timeInterval1_ uses 0x02000000 (bit 25) and interval1_ uses 0x04000000 (bit
		 * 26).
		 */
		private java.lang.Object timeInterval1_;

		@Override
		public boolean hasTimeInterval1() {
			return ((bitField0_ & 0x02000000) == 0x02000000);
		}

		@Override
		public String getTimeInterval1() {
			java.lang.Object ref = timeInterval1_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					timeInterval1_ = s;
				}
				return s;
			}
		}

		private ByteString getTimeInterval1Bytes() {
			java.lang.Object ref = timeInterval1_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				timeInterval1_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		private java.lang.Object interval1_;

		@Override
		public boolean hasInterval1() {
			return ((bitField0_ & 0x04000000) == 0x04000000);
		}

		@Override
		public String getInterval1() {
			java.lang.Object ref = interval1_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					interval1_ = s;
				}
				return s;
			}
		}

		private ByteString getInterval1Bytes() {
			java.lang.Object ref = interval1_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				interval1_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		private java.lang.Object timeInterval2_;

		@Override
		public boolean hasTimeInterval2() {
			return ((bitField0_ & 0x08000000) == 0x08000000);
		}

		@Override
		public String getTimeInterval2() {
			java.lang.Object ref = timeInterval2_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					timeInterval2_ = s;
				}
				return s;
			}
		}

		private ByteString getTimeInterval2Bytes() {
			java.lang.Object ref = timeInterval2_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				timeInterval2_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		private java.lang.Object interval2_;

		@Override
		public boolean hasInterval2() {
			return ((bitField0_ & 0x10000000) == 0x10000000);
		}

		@Override
		public String getInterval2() {
			java.lang.Object ref = interval2_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					interval2_ = s;
				}
				return s;
			}
		}

		private ByteString getInterval2Bytes() {
			java.lang.Object ref = interval2_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				interval2_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		private java.lang.Object timeInterval3_;

		@Override
		public boolean hasTimeInterval3() {
			return ((bitField0_ & 0x20000000) == 0x20000000);
		}

		@Override
		public String getTimeInterval3() {
			java.lang.Object ref = timeInterval3_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					timeInterval3_ = s;
				}
				return s;
			}
		}

		private ByteString getTimeInterval3Bytes() {
			java.lang.Object ref = timeInterval3_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				timeInterval3_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		private java.lang.Object interval3_;

		@Override
		public boolean hasInterval3() {
			return ((bitField0_ & 0x40000000) == 0x40000000);
		}

		@Override
		public String getInterval3() {
			java.lang.Object ref = interval3_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					interval3_ = s;
				}
				return s;
			}
		}

		private ByteString getInterval3Bytes() {
			java.lang.Object ref = interval3_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				interval3_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Takes the last bit of bitField0_, bit 31, which is the sign bit.
		 */
		private java.lang.Object timeInterval4_;

		@Override
		public boolean hasTimeInterval4() {
			// 0x80000000 is negative as an int. The equality test still works because & and ==
			// compare the same bit pattern, but a test written as a greater-than-zero check would
			// fail for this bit.
			return ((bitField0_ & 0x80000000) == 0x80000000);
		}

		@Override
		public String getTimeInterval4() {
			java.lang.Object ref = timeInterval4_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					timeInterval4_ = s;
				}
				return s;
			}
		}

		private ByteString getTimeInterval4Bytes() {
			java.lang.Object ref = timeInterval4_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				timeInterval4_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * First field stored in bitField1_. The same presence test against bitField0_ would read
		 * commutationTicket_'s neighbours instead.
		 */
		private java.lang.Object interval4_;

		@Override
		public boolean hasInterval4() {
			// Bit 0 of the second word. For example, interval4_ corresponds to overall flag index
			// 32.
			return ((bitField1_ & 0x00000001) == 0x00000001);
		}

		@Override
		public String getInterval4() {
			java.lang.Object ref = interval4_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					interval4_ = s;
				}
				return s;
			}
		}

		private ByteString getInterval4Bytes() {
			java.lang.Object ref = interval4_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				interval4_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * bitField1_ bit 1 (0x00000002). Later pairs follow the same pattern: timeInterval6_ uses
		 * 0x08 and interval7_ uses 0x40.
		 */
		private java.lang.Object timeInterval5_;

		@Override
		public boolean hasTimeInterval5() {
			return ((bitField1_ & 0x00000002) == 0x00000002);
		}

		@Override
		public String getTimeInterval5() {
			java.lang.Object ref = timeInterval5_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					timeInterval5_ = s;
				}
				return s;
			}
		}

		private ByteString getTimeInterval5Bytes() {
			java.lang.Object ref = timeInterval5_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				timeInterval5_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		private java.lang.Object interval5_;

		@Override
		public boolean hasInterval5() {
			return ((bitField1_ & 0x00000004) == 0x00000004);
		}

		@Override
		public String getInterval5() {
			java.lang.Object ref = interval5_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					interval5_ = s;
				}
				return s;
			}
		}

		private ByteString getInterval5Bytes() {
			java.lang.Object ref = interval5_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				interval5_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Presence flag at bit 3 of bitField1_.
		 */
		private java.lang.Object timeInterval6_;

		@Override
		public boolean hasTimeInterval6() {
			return ((bitField1_ & 0x00000008) == 0x00000008);
		}

		@Override
		public String getTimeInterval6() {
			java.lang.Object ref = timeInterval6_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					timeInterval6_ = s;
				}
				return s;
			}
		}

		private ByteString getTimeInterval6Bytes() {
			java.lang.Object ref = timeInterval6_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				timeInterval6_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		private java.lang.Object interval6_;

		@Override
		public boolean hasInterval6() {
			return ((bitField1_ & 0x00000010) == 0x00000010);
		}

		@Override
		public String getInterval6() {
			java.lang.Object ref = interval6_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					interval6_ = s;
				}
				return s;
			}
		}

		private ByteString getInterval6Bytes() {
			java.lang.Object ref = interval6_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				interval6_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Presence flag at bit 5 of bitField1_.
		 */
		private java.lang.Object timeInterval7_;

		@Override
		public boolean hasTimeInterval7() {
			return ((bitField1_ & 0x00000020) == 0x00000020);
		}

		@Override
		public String getTimeInterval7() {
			java.lang.Object ref = timeInterval7_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					timeInterval7_ = s;
				}
				return s;
			}
		}

		private ByteString getTimeInterval7Bytes() {
			java.lang.Object ref = timeInterval7_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				timeInterval7_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Presence flag at bit 6 of bitField1_. It is the last flag in use, so bits 7 through 31
		 * of bitField1_ are free for further fields.
		 */
		private java.lang.Object interval7_;

		@Override
		public boolean hasInterval7() {
			return ((bitField1_ & 0x00000040) == 0x00000040);
		}

		/**
		 * Like the other getters, this may write to interval7_ while reading. Concurrent callers
		 * can race on the cache, but every form they store decodes to the same text.
		 */
		@Override
		public String getInterval7() {
			java.lang.Object ref = interval7_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					interval7_ = s;
				}
				return s;
			}
		}
	}

}

/*
 * Defines protocol buffer messages for bus line queries: BusLine, a record whose builder holds 49
 * string fields; BusLineResponse, which carries a BusLine list with count, searchtime, record,
 * total and cache; and BusLineRequest, which wraps a Common message, a required city code and six
 * optional strings. Builders are filled by setters or by mergeFrom reading wire tags, and
 * buildPartial copies their values and presence bits into a new message. Presence lives in int
 * flag words rather than in the values, and string fields switch lazily between String and
 * ByteString. Descriptors and accessor tables come from the static fields at the top.
 */
package com.sydedex.mapapi.route;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.sydedex.mapapi.core.CommonProtoBuf;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protocol buffer messages for bus line queries.
 *
 * Holder for the generated protobuf message types; the fields of BusLine are
 * all strings.
 *
 * Holds the BusLineRequest message type, its builder and its read-only view. Bit masks 0x01 to
 * 0x80 in bitField0_ mark fields 1 to 8 (common, cityCode, ids, busName, stationName, number,
 * batch, resData) as present.
 */
public final class BusLineProtoBuf {
	/**
	 * Descriptor for BusLineResponse, returned by its getDescriptor. It is package-private and not
	 * final, so it holds whatever the package assigns; the language default is null.
	 */
	static com.google.protobuf.Descriptors.Descriptor
		internal_static_BusLineResponse_descriptor;
	/**
	 * Reflection accessor table returned by BusLineResponse.internalGetFieldAccessorTable. The
	 * library's reflective field access for the response goes through it.
	 */
	static
		com.google.protobuf.GeneratedMessage.FieldAccessorTable
			internal_static_BusLineResponse_fieldAccessorTable;
	
	/**
	 * Descriptor shared by BusLineRequest.getDescriptor and its Builder's getDescriptor, so the
	 * message and its builder report the same type.
	 */
	static Descriptors.Descriptor internal_static_BusLineRequest_descriptor;
	/**
	 * Accessor table returned from internalGetFieldAccessorTable by both BusLineRequest and its
	 * Builder.
	 */
	static
		GeneratedMessage.FieldAccessorTable internal_static_BusLineRequest_fieldAccessorTable;

	/**
	 * Read-only view of a bus line response, implemented by BusLineResponse: the repeated BusLine
	 * list plus five single-valued fields, each paired with a presence test.
	 */
	public interface BusLineResponseOrBuilder
			extends com.google.protobuf.MessageOrBuilder {

		// repeated busLine = 1;
		java.util.List<BusLine> 
				getBusLineList();
		/**
		 * The index is zero-based and valid from 0 to getBusLineCount() - 1. BusLineResponse
		 * passes it straight to List.get, which throws IndexOutOfBoundsException outside that
		 * range.
		 */
		BusLine getBusLine(int index);
		/**
		 * Zero for a response whose list was never filled, since initFields starts it as an empty
		 * list.
		 */
		int getBusLineCount();
		/**
		 * Holds the same elements as getBusLineList, typed as the view interface. BusLineResponse
		 * returns the very same list object for both.
		 */
		java.util.List<? extends BusLineOrBuilder> 
				getBusLineOrBuilderList();
		BusLineOrBuilder getBusLineOrBuilder(
				int index);

		// required int32 count = 2;
		boolean hasCount();
		/**
		 * Returns 0 when hasCount() is false, because initFields zeroes count_. Only the has
		 * method tells an absent count from a real zero.
		 */
		int getCount();
		
		/**
		 * Tests bit 0x2 of the response's flag word; searchtime is field 3 on the wire.
		 */
		public boolean hasSearchtime();
		/**
		 * Yields "" when unset. A value that arrived as bytes is decoded on the first call.
		 */
		public String getSearchtime();
		
		/**
		 * Bit 0x4; field 4 on the wire.
		 */
		boolean hasRecord();
		/**
		 * Zero when absent, as with getCount.
		 */
		int getRecord();

		/**
		 * Bit 0x8; field 5 on the wire.
		 */
		boolean hasTotal();
		/**
		 * Zero when absent; whether a total of zero was actually sent is known only from hasTotal.
		 */
		int getTotal();

		/**
		 * Bit 0x10, field 6, the last of the five flags in the response's word.
		 */
		boolean hasCache();
		/**
		 * "" when unset, from initFields.
		 */
		String getCache();
  }
	/**
	 * Immutable bus line record produced by Builder.buildPartial, which writes its value fields
	 * and both flag words directly. After that, only the lazy String and ByteString swaps in the
	 * getters change a field, and those swaps keep the text the same.
	 */
	public static final class BusLine extends  GeneratedMessage  implements  BusLineOrBuilder {
		/**
		 * Presence flags: each optional field owns one bit, bitField0_ covering commutationTicket_
		 * at 0x00002000 through timeInterval4_ at 0x80000000, and bitField1_ continuing from
		 * interval4_ at 0x00000001. A has method reports only the flag, never whether the field
		 * holds a non-empty value.
		 *
		 * Bits 0x1 through 0x80000000 mark length_ through timeInterval4_, in field-number order.
		 * bitField1_ carries on from interval4_ at 0x1 up to xys_ at 0x10000.
		 *
		 * Presence bits for the message itself, using the same layout as the builder's mask.
		 *
		 * Presence bits for the message's optional fields, laid out with the same masks the Builder
		 * uses. Bit k set means the field was explicitly assigned.
		 */
		private int bitField0_;
		/**
		 * Second flag word, needed because one int holds only 32 bits. Fields past timeInterval4_
		 * restart at bit 0 here, so the word and the mask must both be checked when a field is
		 * added or moved.
		 *
		 * Presence bits for this message's optional fields; each has method tests one bit.
		 */
		private int bitField1_;
		/**
		 * Swapped between String and ByteString by getCommutationTicket and
		 * getCommutationTicketBytes, so its runtime type depends on which of them ran last.
		 */
		private java.lang.Object commutationTicket_;
		private Object basicPrice_;
		private Object company_;
		private Object endTime_;
		private Object expressWay_;
		private Object frontName_;
		private Object gpsfileId_;
		private Object interval8_;
		private Object keyName_;
		/**
		 * Field 1 on the wire. The builder's parser fills it from tag 10 and flags it with bit
		 * 0x1.
		 */
		private Object length_;
		private Object lineId_;
		private Object name_;
		private Object paperTableId_;
		private Object photoFolder_;
		private Object photoId_;
		private Object startTime_;
		private Object stationdes_;
		private Object status_;
		private Object terminalName_;
		private Object timeDesc_;
		private Object timeInterval8_;
		private Object totalPrice_;
		private Object type_;
		/**
		 * Field 49, tag 394, the highest field number the builder's parser accepts. Its flag is
		 * bit 0x10000 of bitField1_.
		 */
		private Object xys_;

		/**
		 * This constructor is private, so Builder.buildPartial is the only path that creates
		 * instances; the default instance is made through it as well.
		 */
		private BusLine(Builder builder) {
			super(builder);
		}

		/**
		 * Created once at class initialization from a fresh Builder, so every value field is ""
		 * and both flag words are 0. The builder's clear methods read their reset value from this
		 * instance.
		 */
		private static final BusLine defaultInstance = new Builder().buildPartial();

		/**
		 * Returns the single shared empty record. Builder.mergeFrom(BusLine) compares against it
		 * by reference and merges nothing when it is passed in.
		 */
		public static BusLine getDefaultInstance() {
			return defaultInstance;
		}

		/**
		 * Bit 13 (0x2000) of bitField0_. The builder's parser sets it on tag 114, which is field
		 * 14 with wire type 2 (14 << 3 | 2 = 114).
		 */
		@Override
		public boolean hasCommutationTicket() {
			return ((bitField0_ & 0x00002000) == 0x00002000);
		}

		/**
		 * Returns a cached String directly. Otherwise it decodes the ByteString from the wire as
		 * UTF-8, and keeps the String in the field only if the bytes are valid UTF-8.
		 */
		@Override
		public String getCommutationTicket() {
			java.lang.Object ref = commutationTicket_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
				String s = bs.toStringUtf8();
				// Invalid bytes stay in place as a ByteString, so getCommutationTicketBytes still
				// returns the exact original bytes. Each call then decodes them again, with
				// replacement characters where the bytes are malformed.
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					commutationTicket_ = s;
				}
				return s;
			}
		}

		/**
		 * Reverse of the getter: encodes a cached String to UTF-8 once and stores the ByteString
		 * in its place, so repeated calls do not re-encode. A field already in bytes is returned
		 * as it is.
		 */
		private ByteString getCommutationTicketBytes() {
			java.lang.Object ref = commutationTicket_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				commutationTicket_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		private java.lang.Object autoTicket_;

		/**
		 * Bit 14 (0x4000); tag 122 = 15 << 3 | 2.
		 */
		@Override
		public boolean hasAutoTicket() {
			return ((bitField0_ & 0x00004000) == 0x00004000);
		}

		/**
		 * After a valid decode the field holds the String, so a later getAutoTicketBytes call
		 * encodes it afresh rather than reusing the bytes that arrived.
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

		private java.lang.Object icCard_;

		/**
		 * Bit 15 (0x8000), field 16. Its tag, 130, is the first in this layout above 127, so it
		 * takes two varint bytes on the wire.
		 */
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

		private java.lang.Object loop_;

		/**
		 * Bit 16 (0x10000), field 17, tag 138.
		 */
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

		private java.lang.Object doubleDeck_;

		/**
		 * Bit 17 (0x20000), field 18, tag 146.
		 */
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

		private java.lang.Object dataSource_;

		/**
		 * Bit 18 (0x40000), field 19, tag 154.
		 */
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

		private java.lang.Object air_;

		/**
		 * Bit 19 (0x80000), field 20, tag 162. This is the last field the builder's isInitialized
		 * requires.
		 */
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

		private java.lang.Object description_;

		/**
		 * Bit 20 (0x100000), field 21, tag 170. Unlike the twenty fields before it, the builder's
		 * isInitialized does not require it.
		 */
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

		private java.lang.Object speed_;

		/**
		 * Bit 21 (0x200000), field 22, tag 178.
		 */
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
		 *
		 * Each string field holds either a String or an undecoded ByteString until first read.
		 */
		private java.lang.Object frontSpell_;

		/**
		 * Field 23, tag 186.
		 */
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

		private java.lang.Object terminalSpell_;

		/**
		 * Bit 23 (0x800000), field 24, tag 194.
		 */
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

		private java.lang.Object servicePeriod_;

		/**
		 * Bit 24 (0x1000000), field 25, tag 202.
		 */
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

		private java.lang.Object timeInterval1_;

		/**
		 * Bit 25 (0x2000000), field 26, tag 210. From here the timeIntervalN and intervalN fields
		 * alternate, each pair taking two adjacent bits.
		 */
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

		/**
		 * Bit 26 (0x4000000), field 27, tag 218.
		 */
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

		/**
		 * Bit 27 (0x8000000), field 28, tag 226.
		 */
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

		/**
		 * Bit 28 (0x10000000), field 29, tag 234.
		 */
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

		/**
		 * Bit 29 (0x20000000), field 30, tag 242.
		 */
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

		/**
		 * Bit 30 (0x40000000), field 31, tag 250.
		 */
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

		private java.lang.Object timeInterval4_;

		/**
		 * 0x80000000 is the sign bit, so as an int the mask equals Integer.MIN_VALUE. The equality
		 * test still works because both sides are that same negative value. This is field 32, tag
		 * 258, and the last bit bitField0_ can hold.
		 */
		@Override
		public boolean hasTimeInterval4() {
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

		private java.lang.Object interval4_;

		/**
		 * First flag of bitField1_: field 33, tag 266. Bit 0 of this word stands for the 33rd
		 * field.
		 */
		@Override
		public boolean hasInterval4() {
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

		private java.lang.Object timeInterval5_;

		/**
		 * bitField1_ bit 1 (0x2), field 34, tag 274. A field's bit in this word is its field
		 * number minus 33.
		 */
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

		/**
		 * bitField1_ 0x4, field 35, tag 282.
		 */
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

		private java.lang.Object timeInterval6_;

		/**
		 * bitField1_ 0x8, field 36, tag 290.
		 */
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

		/**
		 * bitField1_ 0x10, field 37, tag 298.
		 */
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

		private java.lang.Object timeInterval7_;

		/**
		 * bitField1_ 0x20, field 38, tag 306.
		 */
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

		private java.lang.Object interval7_;

		/**
		 * bitField1_ 0x40, field 39, tag 314.
		 */
		@Override
		public boolean hasInterval7() {
			return ((bitField1_ & 0x00000040) == 0x00000040);
		}

		/**
		 * Follows the same decode-then-cache rule as the other message getters: the String
		 * replaces the bytes only when they pass the UTF-8 check.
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

		/**
		 * Builder fields start as "" so a getter on an unset field returns the empty string.
		 * Whether a field was set is read only from the bit fields, never from the value.
		 *
		 * Mutable builder for BusLine. Every setter and clear method calls onChanged, so a parent
		 * builder holding this one is told about the change. The public setters return this so
		 * calls can be chained.
		 *
		 * Mutable builder for BusLine. Each string field has a has, get, set and clear method, plus a
		 * package-private ByteString setter that stores raw bytes for lazy decoding.
		 */
		public static final class Builder extends GeneratedMessage.Builder<Builder> implements BusLineOrBuilder {
			/**
			 * Presence mask with one bit per field, in declaration order. length is bit 0
			 * (0x00000001), name is bit 1 (0x00000002), and so on up to description at bit 20
			 * (0x00100000). For example, setting only name and company leaves 0x00000402.
			 *
			 * Presence bits for this builder. They are independent of any built message until the fields
			 * are copied across.
			 */
			private int bitField0_;
			/**
			 * Second presence word, for fields 33 to 49: interval4 at 0x1 up to xys at 0x10000.
			 * These are the same masks the message's bitField1_ uses, and buildPartial relies on
			 * that when it copies bits one for one.
			 */
			private int bitField1_;

			private Object length_ = "";
			private Object name_ = "";
			private Object type_ = "";
			private Object status_ = "";
			private Object lineId_ = "";
			private Object keyName_ = "";
			private Object frontName_ = "";
			private Object terminalName_ = "";
			private Object startTime_ = "";
			private Object endTime_ = "";
			private Object company_ = "";
			private Object basicPrice_ = "";
			private Object totalPrice_ = "";
			private Object commutationTicket_ = "";
			private Object autoTicket_ = "";
			private Object icCard_ = "";
			private Object loop_ = "";
			private Object doubleDeck_ = "";
			private Object dataSource_ = "";
			private Object air_ = "";
			private Object description_ = "";

			/**
			 * Reads only the builder's own flag. It reports true after setLength even when the
			 * value is "", and false after clearLength.
			 */
			@Override
			public boolean hasLength() {
				return (bitField0_ & 0x00000001) == 0x00000001;
			}

			/**
			 * Unlike the message getter, it decodes bytes without a UTF-8 check and always caches
			 * the String. After one call the field stays a String until the ByteString setter or
			 * the parser replaces it.
			 */
			@Override
			public String getLength() {
				java.lang.Object ref = length_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					length_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * Rejects null before touching the flag, so a failed call leaves the builder
			 * unchanged. Otherwise it sets bit 0x1 and stores the String.
			 */
			public BusLine.Builder setLength(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000001;
				length_ = value;
				onChanged();
				return this;
			}

			/**
			 * Drops bit 0x1 and restores the default instance's value, which is "". Afterwards a
			 * cleared builder and one given setLength("") read the same; only hasLength differs.
			 */
			public BusLine.Builder clearLength() {
				bitField0_ = (bitField0_ & ~0x00000001);
				length_ = getDefaultInstance().getLength();
				onChanged();
				return this;
			}

			/**
			 * Package-private raw-bytes setter with no null check. The bytes are stored undecoded
			 * and become a String on the next getLength call.
			 */
			void setLength(ByteString value) {
				bitField0_ |= 0x00000001;
				length_ = value;
				onChanged();
			}

			/**
			 * Bit 0x2, field 2, tag 18.
			 */
			@Override
			public boolean hasName() {
				return (bitField0_ & 0x00000002) == 0x00000002;
			}

			@Override
			public String getName() {
				java.lang.Object ref = name_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					name_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * On a fresh builder, setLength followed by setName leaves bitField0_ at 0x3.
			 */
			public BusLine.Builder setName(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				name_ = value;
				onChanged();
				return this;
			}

			public BusLine.Builder clearName() {
				bitField0_ = (bitField0_ & ~0x00000002);
				name_ = getDefaultInstance().getName();
				onChanged();
				return this;
			}

			void setName(ByteString value) {
				bitField0_ |= 0x00000002;
				name_ = value;
				onChanged();
			}

			/**
			 * Bit 0x4, field 3, tag 26.
			 */
			@Override
			public boolean hasType() {
				return (bitField0_ & 0x00000004) == 0x00000004;
			}

			@Override
			public String getType() {
				java.lang.Object ref = type_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					type_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public BusLine.Builder setType(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000004;
				type_ = value;
				onChanged();
				return this;
			}

			public BusLine.Builder clearType() {
				bitField0_ = (bitField0_ & ~0x00000004);
				type_ = getDefaultInstance().getType();
				onChanged();
				return this;
			}

			void setType(ByteString value) {
				bitField0_ |= 0x00000004;
				type_ = value;
				onChanged();
			}

			/**
			 * Bit 0x8, field 4, tag 34.
			 */
			@Override
			public boolean hasStatus() {
				return (bitField0_ & 0x00000008) == 0x00000008;
			}

			@Override
			public String getStatus() {
				java.lang.Object ref = status_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					status_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public BusLine.Builder setStatus(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				status_ = value;
				onChanged();
				return this;
			}

			public BusLine.Builder clearStatus() {
				bitField0_ = (bitField0_ & ~0x00000008);
				status_ = getDefaultInstance().getStatus();
				onChanged();
				return this;
			}

			void setStatus(ByteString value) {
				bitField0_ |= 0x00000008;
				status_ = value;
				onChanged();
			}

			/**
			 * Bit 0x10, field 5, tag 42.
			 */
			@Override
			public boolean hasLineId() {
				return (bitField0_ & 0x00000010) == 0x00000010;
			}

			@Override
			public String getLineId() {
				java.lang.Object ref = lineId_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					lineId_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public BusLine.Builder setLineId(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000010;
				lineId_ = value;
				onChanged();
				return this;
			}

			public BusLine.Builder clearLineId() {
				bitField0_ = (bitField0_ & ~0x00000010);
				lineId_ = getDefaultInstance().getLineId();
				onChanged();
				return this;
			}

			void setLineId(ByteString value) {
				bitField0_ |= 0x00000010;
				lineId_ = value;
				onChanged();
			}

			/**
			 * Bit 0x20, field 6, tag 50.
			 */
			@Override
			public boolean hasKeyName() {
				return (bitField0_ & 0x00000020) == 0x00000020;
			}

			@Override
			public String getKeyName() {
				java.lang.Object ref = keyName_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					keyName_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public BusLine.Builder setKeyName(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000020;
				keyName_ = value;
				onChanged();
				return this;
			}

			public BusLine.Builder clearKeyName() {
				bitField0_ = (bitField0_ & ~0x00000020);
				keyName_ = getDefaultInstance().getKeyName();
				onChanged();
				return this;
			}

			void setKeyName(ByteString value) {
				bitField0_ |= 0x00000020;
				keyName_ = value;
				onChanged();
			}

			/**
			 * Bit 0x40, field 7, tag 58.
			 */
			@Override
			public boolean hasFrontName() {
				return (bitField0_ & 0x00000040) == 0x00000040;
			}

			@Override
			public String getFrontName() {
				java.lang.Object ref = frontName_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					frontName_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public BusLine.Builder setFrontName(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000040;
				frontName_ = value;
				onChanged();
				return this;
			}

			public BusLine.Builder clearFrontName() {
				bitField0_ = (bitField0_ & ~0x00000040);
				frontName_ = getDefaultInstance().getFrontName();
				onChanged();
				return this;
			}

			void setFrontName(ByteString value) {
				bitField0_ |= 0x00000040;
				frontName_ = value;
				onChanged();
			}

			/**
			 * Bit 0x80, field 8, tag 66.
			 */
			@Override
			public boolean hasTerminalName() {
				return (bitField0_ & 0x00000080) == 0x00000080;
			}

			@Override
			public String getTerminalName() {
				java.lang.Object ref = terminalName_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					terminalName_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public BusLine.Builder setTerminalName(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000080;
				terminalName_ = value;
				onChanged();
				return this;
			}

			public BusLine.Builder clearTerminalName() {
				bitField0_ = (bitField0_ & ~0x00000080);
				terminalName_ = getDefaultInstance().getTerminalName();
				onChanged();
				return this;
			}

			void setTerminalName(ByteString value) {
				bitField0_ |= 0x00000080;
				terminalName_ = value;
				onChanged();
			}

			/**
			 * Bit 0x100, field 9, tag 74.
			 */
			@Override
			public boolean hasStartTime() {
				return (bitField0_ & 0x00000100) == 0x00000100;
			}

			@Override
			public String getStartTime() {
				java.lang.Object ref = startTime_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					startTime_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public BusLine.Builder setStartTime(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000100;
				startTime_ = value;
				onChanged();
				return this;
			}

			public BusLine.Builder clearStartTime() {
				bitField0_ = (bitField0_ & ~0x00000100);
				startTime_ = getDefaultInstance().getStartTime();
				onChanged();
				return this;
			}

			void setStartTime(ByteString value) {
				bitField0_ |= 0x00000100;
				startTime_ = value;
				onChanged();
			}

			/**
			 * Bit 0x200, field 10, tag 82.
			 */
			@Override
			public boolean hasEndTime() {
				return (bitField0_ & 0x00000200) == 0x00000200;
			}

			@Override
			public String getEndTime() {
				java.lang.Object ref = endTime_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					endTime_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public BusLine.Builder setEndTime(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000200;
				endTime_ = value;
				onChanged();
				return this;
			}

			public BusLine.Builder clearEndTime() {
				bitField0_ = (bitField0_ & ~0x00000200);
				endTime_ = getDefaultInstance().getEndTime();
				onChanged();
				return this;
			}

			void setEndTime(ByteString value) {
				bitField0_ |= 0x00000200;
				endTime_ = value;
				onChanged();
			}

			/**
			 * Bit 0x400, field 11, tag 90.
			 */
			@Override
			public boolean hasCompany() {
				return (bitField0_ & 0x00000400) == 0x00000400;
			}

			@Override
			public String getCompany() {
				java.lang.Object ref = company_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					company_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public BusLine.Builder setCompany(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000400;
				company_ = value;
				onChanged();
				return this;
			}

			public BusLine.Builder clearCompany() {
				bitField0_ = (bitField0_ & ~0x00000400);
				company_ = getDefaultInstance().getCompany();
				onChanged();
				return this;
			}

			void setCompany(ByteString value) {
				bitField0_ |= 0x00000400;
				company_ = value;
				onChanged();
			}

			/**
			 * Bit 0x800, field 12, tag 98.
			 */
			@Override
			public boolean hasBasicPrice() {
				return (bitField0_ & 0x00000800) == 0x00000800;
			}

			@Override
			public String getBasicPrice() {
				java.lang.Object ref = basicPrice_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					basicPrice_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public BusLine.Builder setBasicPrice(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000800;
				basicPrice_ = value;
				onChanged();
				return this;
			}

			public BusLine.Builder clearBasicPrice() {
				bitField0_ = (bitField0_ & ~0x00000800);
				basicPrice_ = getDefaultInstance().getBasicPrice();
				onChanged();
				return this;
			}

			void setBasicPrice(ByteString value) {
				bitField0_ |= 0x00000800;
				basicPrice_ = value;
				onChanged();
			}

			/**
			 * Bit 0x1000, field 13, tag 106, the last of the fields numbered below 14.
			 */
			@Override
			public boolean hasTotalPrice() {
				return (bitField0_ & 0x00001000) == 0x00001000;
			}

			@Override
			public String getTotalPrice() {
				java.lang.Object ref = totalPrice_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					totalPrice_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public BusLine.Builder setTotalPrice(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00001000;
				totalPrice_ = value;
				onChanged();
				return this;
			}

			public BusLine.Builder clearTotalPrice() {
				bitField0_ = (bitField0_ & ~0x00001000);
				totalPrice_ = getDefaultInstance().getTotalPrice();
				onChanged();
				return this;
			}

			void setTotalPrice(ByteString value) {
				bitField0_ |= 0x00001000;
				totalPrice_ = value;
				onChanged();
			}

			@Override
			public boolean hasCommutationTicket() {
				return (bitField0_ & 0x00002000) == 0x00002000;
			}

			@Override
			public String getCommutationTicket() {
				java.lang.Object ref = commutationTicket_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					commutationTicket_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * Overwrites any earlier value, whether a String or bytes from the parser. If the flag
			 * was already set it simply stays set.
			 */
			public BusLine.Builder setCommutationTicket(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00002000;
				commutationTicket_ = value;
				onChanged();
				return this;
			}

			/**
			 * Reads "" from the shared default instance, so a cleared field reads like one never
			 * set.
			 */
			public BusLine.Builder clearCommutationTicket() {
				bitField0_ = (bitField0_ & ~0x00002000);
				commutationTicket_ = getDefaultInstance().getCommutationTicket();
				onChanged();
				return this;
			}

			void setCommutationTicket(ByteString value) {
				bitField0_ |= 0x00002000;
				commutationTicket_ = value;
				onChanged();
			}

			@Override
			public boolean hasAutoTicket() {
				return (bitField0_ & 0x00004000) == 0x00004000;
			}

			@Override
			public String getAutoTicket() {
				java.lang.Object ref = autoTicket_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					autoTicket_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public BusLine.Builder setAutoTicket(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00004000;
				autoTicket_ = value;
				onChanged();
				return this;
			}

			public BusLine.Builder clearAutoTicket() {
				bitField0_ = (bitField0_ & ~0x00004000);
				autoTicket_ = getDefaultInstance().getAutoTicket();
				onChanged();
				return this;
			}

			void setAutoTicket(ByteString value) {
				bitField0_ |= 0x00004000;
				autoTicket_ = value;
				onChanged();
			}

			@Override
			public boolean hasIcCard() {
				return (bitField0_ & 0x00008000) == 0x00008000;
			}

			@Override
			public String getIcCard() {
				java.lang.Object ref = icCard_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					icCard_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public BusLine.Builder setIcCard(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00008000;
				icCard_ = value;
				onChanged();
				return this;
			}

			public BusLine.Builder clearIcCard() {
				bitField0_ = (bitField0_ & ~0x00008000);
				icCard_ = getDefaultInstance().getIcCard();
				onChanged();
				return this;
			}

			void setIcCard(ByteString value) {
				bitField0_ |= 0x00008000;
				icCard_ = value;
				onChanged();
			}

			@Override
			public boolean hasLoop() {
				return (bitField0_ & 0x00010000) == 0x00010000;
			}

			@Override
			public String getLoop() {
				java.lang.Object ref = loop_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					loop_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public BusLine.Builder setLoop(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00010000;
				loop_ = value;
				onChanged();
				return this;
			}

			public BusLine.Builder clearLoop() {
				bitField0_ = (bitField0_ & ~0x00010000);
				loop_ = getDefaultInstance().getLoop();
				onChanged();
				return this;
			}

			void setLoop(ByteString value) {
				bitField0_ |= 0x00010000;
				loop_ = value;
				onChanged();
			}

			@Override
			public boolean hasDoubleDeck() {
				return (bitField0_ & 0x00020000) == 0x00020000;
			}

			@Override
			public String getDoubleDeck() {
				java.lang.Object ref = doubleDeck_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					doubleDeck_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public BusLine.Builder setDoubleDeck(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00020000;
				doubleDeck_ = value;
				onChanged();
				return this;
			}

			public BusLine.Builder clearDoubleDeck() {
				bitField0_ = (bitField0_ & ~0x00020000);
				doubleDeck_ = getDefaultInstance().getDoubleDeck();
				onChanged();
				return this;
			}

			void setDoubleDeck(ByteString value) {
				bitField0_ |= 0x00020000;
				doubleDeck_ = value;
				onChanged();
			}

			@Override
			public boolean hasDataSource() {
				return (bitField0_ & 0x00040000) == 0x00040000;
			}

			@Override
			public String getDataSource() {
				java.lang.Object ref = dataSource_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					dataSource_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public BusLine.Builder setDataSource(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00040000;
				dataSource_ = value;
				onChanged();
				return this;
			}

			public BusLine.Builder clearDataSource() {
				bitField0_ = (bitField0_ & ~0x00040000);
				dataSource_ = getDefaultInstance().getDataSource();
				onChanged();
				return this;
			}

			void setDataSource(ByteString value) {
				bitField0_ |= 0x00040000;
				dataSource_ = value;
				onChanged();
			}

			@Override
			public boolean hasAir() {
				return (bitField0_ & 0x00080000) == 0x00080000;
			}

			@Override
			public String getAir() {
				java.lang.Object ref = air_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					air_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public BusLine.Builder setAir(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00080000;
				air_ = value;
				onChanged();
				return this;
			}

			public BusLine.Builder clearAir() {
				bitField0_ = (bitField0_ & ~0x00080000);
				air_ = getDefaultInstance().getAir();
				onChanged();
				return this;
			}

			void setAir(ByteString value) {
				bitField0_ |= 0x00080000;
				air_ = value;
				onChanged();
			}

			@Override
			public boolean hasDescription() {
				return (bitField0_ & 0x00100000) == 0x00100000;
			}

			@Override
			public String getDescription() {
				java.lang.Object ref = description_;
				if (!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					description_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public BusLine.Builder setDescription(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00100000;
				description_ = value;
				onChanged();
				return this;
			}

			public BusLine.Builder clearDescription() {
				bitField0_ = (bitField0_ & ~0x00100000);
				description_ = getDefaultInstance().getDescription();
				onChanged();
				return this;
			}

			void setDescription(ByteString value) {
				bitField0_ |= 0x00100000;
				description_ = value;
				onChanged();
			}

			@Override
			public boolean hasSpeed() {
				return (bitField0_ & 0x00200000) == 0x00200000;
			}
			/**
			 * Field initializers run in textual order when the builder is constructed, before any
			 * method can run. Declaring these after earlier methods still gives every field ""
			 * from the start.
			 */
			private java.lang.Object speed_ = "";
			private Object frontSpell_ = "";
			private Object terminalSpell_ = "";
			private Object servicePeriod_ = "";
			private Object timeInterval1_ = "";
			private Object interval1_ = "";
			private Object timeInterval2_ = "";
			private Object interval2_ = "";
			private Object timeInterval3_ = "";
			private Object interval3_ = "";
			private Object timeInterval4_ = "";
			private Object interval4_ = "";
			private Object timeInterval5_ = "";
			private Object interval5_ = "";
			private Object timeInterval6_ = "";
			private Object interval6_ = "";
			private Object timeInterval7_ = "";
			private Object interval7_ = "";
			private Object timeInterval8_ = "";
			private java.lang.Object interval8_ = "";

			@Override
			public java.lang.String getSpeed() {
				java.lang.Object ref = speed_;
				if (!(ref instanceof java.lang.String)) {
					java.lang.String s = ((ByteString) ref).toStringUtf8();
					speed_ = s;
					return s;
				} else {
					return (java.lang.String) ref;
				}
			}
			public BusLine.Builder setSpeed(java.lang.String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00200000;
				speed_ = value;
				onChanged();
				return this;
			}
			public BusLine.Builder clearSpeed() {
				bitField0_ = (bitField0_ & ~0x00200000);
				// Qualified as BusLine.getDefaultInstance(); this is the same shared empty record
				// the unqualified calls above reach.
				speed_ = BusLine.getDefaultInstance().getSpeed();
				onChanged();
				return this;
			}
			void setSpeed(ByteString value) {
				bitField0_ |= 0x00200000;
				speed_ = value;
				onChanged();
			}

			@Override
			public boolean hasFrontSpell() {
				return ((bitField0_ & 0x00400000) == 0x00400000);
			}
			@Override
			public java.lang.String getFrontSpell() {
				java.lang.Object ref = frontSpell_;
				if (!(ref instanceof java.lang.String)) {
					java.lang.String s = ((ByteString) ref).toStringUtf8();
					frontSpell_ = s;
					return s;
				} else {
					return (java.lang.String) ref;
				}
			}
			public BusLine.Builder setFrontSpell(java.lang.String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00400000;
				frontSpell_ = value;
				onChanged();
				return this;
			}
			public BusLine.Builder clearFrontSpell() {
				bitField0_ = (bitField0_ & ~0x00400000);
				frontSpell_ = BusLine.getDefaultInstance().getFrontSpell();
				onChanged();
				return this;
			}
			void setFrontSpell(ByteString value) {
				bitField0_ |= 0x00400000;
				frontSpell_ = value;
				onChanged();
			}

			@Override
			public boolean hasTerminalSpell() {
				return ((bitField0_ & 0x00800000) == 0x00800000);
			}
			@Override
			public java.lang.String getTerminalSpell() {
				java.lang.Object ref = terminalSpell_;
				if (!(ref instanceof java.lang.String)) {
					java.lang.String s = ((ByteString) ref).toStringUtf8();
					terminalSpell_ = s;
					return s;
				} else {
					return (java.lang.String) ref;
				}
			}
			public BusLine.Builder setTerminalSpell(java.lang.String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00800000;
				terminalSpell_ = value;
				onChanged();
				return this;
			}
			public BusLine.Builder clearTerminalSpell() {
				bitField0_ = (bitField0_ & ~0x00800000);
				terminalSpell_ = BusLine.getDefaultInstance().getTerminalSpell();
				onChanged();
				return this;
			}
			void setTerminalSpell(ByteString value) {
				bitField0_ |= 0x00800000;
				terminalSpell_ = value;
				onChanged();
			}

			@Override
			public boolean hasServicePeriod() {
				return ((bitField0_ & 0x01000000) == 0x01000000);
			}
			@Override
			public java.lang.String getServicePeriod() {
				java.lang.Object ref = servicePeriod_;
				if (!(ref instanceof java.lang.String)) {
					java.lang.String s = ((ByteString) ref).toStringUtf8();
					servicePeriod_ = s;
					return s;
				} else {
					return (java.lang.String) ref;
				}
			}
			public BusLine.Builder setServicePeriod(java.lang.String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x01000000;
				servicePeriod_ = value;
				onChanged();
				return this;
			}
			public BusLine.Builder clearServicePeriod() {
				bitField0_ = (bitField0_ & ~0x01000000);
				servicePeriod_ = BusLine.getDefaultInstance().getServicePeriod();
				onChanged();
				return this;
			}
			void setServicePeriod(ByteString value) {
				bitField0_ |= 0x01000000;
				servicePeriod_ = value;
				onChanged();
			}

			@Override
			public boolean hasTimeInterval1() {
				return ((bitField0_ & 0x02000000) == 0x02000000);
			}
			@Override
			public java.lang.String getTimeInterval1() {
				java.lang.Object ref = timeInterval1_;
				if (!(ref instanceof java.lang.String)) {
					java.lang.String s = ((ByteString) ref).toStringUtf8();
					timeInterval1_ = s;
					return s;
				} else {
					return (java.lang.String) ref;
				}
			}
			public BusLine.Builder setTimeInterval1(java.lang.String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x02000000;
				timeInterval1_ = value;
				onChanged();
				return this;
			}
			public BusLine.Builder clearTimeInterval1() {
				bitField0_ = (bitField0_ & ~0x02000000);
				timeInterval1_ = BusLine.getDefaultInstance().getTimeInterval1();
				onChanged();
				return this;
			}
			void setTimeInterval1(ByteString value) {
				bitField0_ |= 0x02000000;
				timeInterval1_ = value;
				onChanged();
			}

			@Override
			public boolean hasInterval1() {
				return ((bitField0_ & 0x04000000) == 0x04000000);
			}
			@Override
			public java.lang.String getInterval1() {
				java.lang.Object ref = interval1_;
				if (!(ref instanceof java.lang.String)) {
					java.lang.String s = ((ByteString) ref).toStringUtf8();
					interval1_ = s;
					return s;
				} else {
					return (java.lang.String) ref;
				}
			}
			public BusLine.Builder setInterval1(java.lang.String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x04000000;
				interval1_ = value;
				onChanged();
				return this;
			}
			public BusLine.Builder clearInterval1() {
				bitField0_ = (bitField0_ & ~0x04000000);
				interval1_ = BusLine.getDefaultInstance().getInterval1();
				onChanged();
				return this;
			}
			void setInterval1(ByteString value) {
				bitField0_ |= 0x04000000;
				interval1_ = value;
				onChanged();
			}

			@Override
			public boolean hasTimeInterval2() {
				return ((bitField0_ & 0x08000000) == 0x08000000);
			}
			@Override
			public java.lang.String getTimeInterval2() {
				java.lang.Object ref = timeInterval2_;
				if (!(ref instanceof java.lang.String)) {
					java.lang.String s = ((ByteString) ref).toStringUtf8();
					timeInterval2_ = s;
					return s;
				} else {
					return (java.lang.String) ref;
				}
			}
			public BusLine.Builder setTimeInterval2(java.lang.String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x08000000;
				timeInterval2_ = value;
				onChanged();
				return this;
			}
			public BusLine.Builder clearTimeInterval2() {
				bitField0_ = (bitField0_ & ~0x08000000);
				timeInterval2_ = BusLine.getDefaultInstance().getTimeInterval2();
				onChanged();
				return this;
			}
			void setTimeInterval2(ByteString value) {
				bitField0_ |= 0x08000000;
				timeInterval2_ = value;
				onChanged();
			}

			@Override
			public boolean hasInterval2() {
				return ((bitField0_ & 0x10000000) == 0x10000000);
			}
			@Override
			public java.lang.String getInterval2() {
				java.lang.Object ref = interval2_;
				if (!(ref instanceof java.lang.String)) {
					java.lang.String s = ((ByteString) ref).toStringUtf8();
					interval2_ = s;
					return s;
				} else {
					return (java.lang.String) ref;
				}
			}
			public BusLine.Builder setInterval2(java.lang.String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x10000000;
				interval2_ = value;
				onChanged();
				return this;
			}
			public BusLine.Builder clearInterval2() {
				bitField0_ = (bitField0_ & ~0x10000000);
				interval2_ = BusLine.getDefaultInstance().getInterval2();
				onChanged();
				return this;
			}
			void setInterval2(ByteString value) {
				bitField0_ |= 0x10000000;
				interval2_ = value;
				onChanged();
			}

			@Override
			public boolean hasTimeInterval3() {
				return ((bitField0_ & 0x20000000) == 0x20000000);
			}
			@Override
			public java.lang.String getTimeInterval3() {
				java.lang.Object ref = timeInterval3_;
				if (!(ref instanceof java.lang.String)) {
					java.lang.String s = ((ByteString) ref).toStringUtf8();
					timeInterval3_ = s;
					return s;
				} else {
					return (java.lang.String) ref;
				}
			}
			public BusLine.Builder setTimeInterval3(java.lang.String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x20000000;
				timeInterval3_ = value;
				onChanged();
				return this;
			}
			public BusLine.Builder clearTimeInterval3() {
				bitField0_ = (bitField0_ & ~0x20000000);
				timeInterval3_ = BusLine.getDefaultInstance().getTimeInterval3();
				onChanged();
				return this;
			}
			void setTimeInterval3(ByteString value) {
				bitField0_ |= 0x20000000;
				timeInterval3_ = value;
				onChanged();
			}

			@Override
			public boolean hasInterval3() {
				return ((bitField0_ & 0x40000000) == 0x40000000);
			}
			@Override
			public java.lang.String getInterval3() {
				java.lang.Object ref = interval3_;
				if (!(ref instanceof java.lang.String)) {
					java.lang.String s = ((ByteString) ref).toStringUtf8();
					interval3_ = s;
					return s;
				} else {
					return (java.lang.String) ref;
				}
			}
			public BusLine.Builder setInterval3(java.lang.String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x40000000;
				interval3_ = value;
				onChanged();
				return this;
			}
			public BusLine.Builder clearInterval3() {
				bitField0_ = (bitField0_ & ~0x40000000);
				interval3_ = BusLine.getDefaultInstance().getInterval3();
				onChanged();
				return this;
			}
			void setInterval3(ByteString value) {
				bitField0_ |= 0x40000000;
				interval3_ = value;
				onChanged();
			}

			@Override
			public boolean hasTimeInterval4() {
				return ((bitField0_ & 0x80000000) == 0x80000000);
			}
			@Override
			public java.lang.String getTimeInterval4() {
				java.lang.Object ref = timeInterval4_;
				if (!(ref instanceof java.lang.String)) {
					java.lang.String s = ((ByteString) ref).toStringUtf8();
					timeInterval4_ = s;
					return s;
				} else {
					return (java.lang.String) ref;
				}
			}
			/**
			 * ORing in 0x80000000 sets the sign bit of bitField0_ and makes the word negative.
			 * That is expected, since the word is only ever read through bit tests.
			 */
			public BusLine.Builder setTimeInterval4(java.lang.String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x80000000;
				timeInterval4_ = value;
				onChanged();
				return this;
			}
			/**
			 * ~0x80000000 is 0x7FFFFFFF, so the AND keeps bits 0 to 30 and drops only this field's
			 * flag.
			 */
			public BusLine.Builder clearTimeInterval4() {
				bitField0_ = (bitField0_ & ~0x80000000);
				timeInterval4_ = BusLine.getDefaultInstance().getTimeInterval4();
				onChanged();
				return this;
			}
			void setTimeInterval4(ByteString value) {
				bitField0_ |= 0x80000000;
				timeInterval4_ = value;
				onChanged();
			}

			@Override
			public boolean hasInterval4() {
				return ((bitField1_ & 0x00000001) == 0x00000001);
			}
			@Override
			public java.lang.String getInterval4() {
				java.lang.Object ref = interval4_;
				if (!(ref instanceof java.lang.String)) {
					java.lang.String s = ((ByteString) ref).toStringUtf8();
					interval4_ = s;
					return s;
				} else {
					return (java.lang.String) ref;
				}
			}
			/**
			 * Switches to bitField1_: setting interval4 on a fresh builder gives bitField1_ the
			 * value 0x1 and leaves bitField0_ at 0.
			 */
			public BusLine.Builder setInterval4(java.lang.String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField1_ |= 0x00000001;
				interval4_ = value;
				onChanged();
				return this;
			}
			public BusLine.Builder clearInterval4() {
				bitField1_ = (bitField1_ & ~0x00000001);
				interval4_ = BusLine.getDefaultInstance().getInterval4();
				onChanged();
				return this;
			}
			void setInterval4(ByteString value) {
				bitField1_ |= 0x00000001;
				interval4_ = value;
				onChanged();
			}

			@Override
			public boolean hasTimeInterval5() {
				return ((bitField1_ & 0x00000002) == 0x00000002);
			}
			@Override
			public java.lang.String getTimeInterval5() {
				java.lang.Object ref = timeInterval5_;
				if (!(ref instanceof java.lang.String)) {
					java.lang.String s = ((ByteString) ref).toStringUtf8();
					timeInterval5_ = s;
					return s;
				} else {
					return (java.lang.String) ref;
				}
			}
			public BusLine.Builder setTimeInterval5(java.lang.String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField1_ |= 0x00000002;
				timeInterval5_ = value;
				onChanged();
				return this;
			}
			public BusLine.Builder clearTimeInterval5() {
				bitField1_ = (bitField1_ & ~0x00000002);
				timeInterval5_ = BusLine.getDefaultInstance().getTimeInterval5();
				onChanged();
				return this;
			}
			void setTimeInterval5(ByteString value) {
				bitField1_ |= 0x00000002;
				timeInterval5_ = value;
				onChanged();
			}

			@Override
			public boolean hasInterval5() {
				return ((bitField1_ & 0x00000004) == 0x00000004);
			}
			@Override
			public java.lang.String getInterval5() {
				java.lang.Object ref = interval5_;
				if (!(ref instanceof java.lang.String)) {
					java.lang.String s = ((ByteString) ref).toStringUtf8();
					interval5_ = s;
					return s;
				} else {
					return (java.lang.String) ref;
				}
			}
			public BusLine.Builder setInterval5(java.lang.String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField1_ |= 0x00000004;
				interval5_ = value;
				onChanged();
				return this;
			}
			public BusLine.Builder clearInterval5() {
				bitField1_ = (bitField1_ & ~0x00000004);
				interval5_ = BusLine.getDefaultInstance().getInterval5();
				onChanged();
				return this;
			}
			void setInterval5(ByteString value) {
				bitField1_ |= 0x00000004;
				interval5_ = value;
				onChanged();
			}

			@Override
			public boolean hasTimeInterval6() {
				return ((bitField1_ & 0x00000008) == 0x00000008);
			}
			@Override
			public java.lang.String getTimeInterval6() {
				java.lang.Object ref = timeInterval6_;
				if (!(ref instanceof java.lang.String)) {
					java.lang.String s = ((ByteString) ref).toStringUtf8();
					timeInterval6_ = s;
					return s;
				} else {
					return (java.lang.String) ref;
				}
			}
			public BusLine.Builder setTimeInterval6(java.lang.String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField1_ |= 0x00000008;
				timeInterval6_ = value;
				onChanged();
				return this;
			}
			public BusLine.Builder clearTimeInterval6() {
				bitField1_ = (bitField1_ & ~0x00000008);
				timeInterval6_ = BusLine.getDefaultInstance().getTimeInterval6();
				onChanged();
				return this;
			}
			void setTimeInterval6(ByteString value) {
				bitField1_ |= 0x00000008;
				timeInterval6_ = value;
				onChanged();
			}

			@Override
			public boolean hasInterval6() {
				return ((bitField1_ & 0x00000010) == 0x00000010);
			}
			@Override
			public java.lang.String getInterval6() {
				java.lang.Object ref = interval6_;
				if (!(ref instanceof java.lang.String)) {
					java.lang.String s = ((ByteString) ref).toStringUtf8();
					interval6_ = s;
					return s;
				} else {
					return (java.lang.String) ref;
				}
			}
			public BusLine.Builder setInterval6(java.lang.String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField1_ |= 0x00000010;
				interval6_ = value;
				onChanged();
				return this;
			}
			public BusLine.Builder clearInterval6() {
				bitField1_ = (bitField1_ & ~0x00000010);
				interval6_ = BusLine.getDefaultInstance().getInterval6();
				onChanged();
				return this;
			}
			void setInterval6(ByteString value) {
				bitField1_ |= 0x00000010;
				interval6_ = value;
				onChanged();
			}

			@Override
			public boolean hasTimeInterval7() {
				return ((bitField1_ & 0x00000020) == 0x00000020);
			}
			@Override
			public java.lang.String getTimeInterval7() {
				java.lang.Object ref = timeInterval7_;
				if (!(ref instanceof java.lang.String)) {
					java.lang.String s = ((ByteString) ref).toStringUtf8();
					timeInterval7_ = s;
					return s;
				} else {
					return (java.lang.String) ref;
				}
			}
			public BusLine.Builder setTimeInterval7(java.lang.String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField1_ |= 0x00000020;
				timeInterval7_ = value;
				onChanged();
				return this;
			}
			public BusLine.Builder clearTimeInterval7() {
				bitField1_ = (bitField1_ & ~0x00000020);
				timeInterval7_ = BusLine.getDefaultInstance().getTimeInterval7();
				onChanged();
				return this;
			}
			void setTimeInterval7(ByteString value) {
				bitField1_ |= 0x00000020;
				timeInterval7_ = value;
				onChanged();
			}

			@Override
			public boolean hasInterval7() {
				return ((bitField1_ & 0x00000040) == 0x00000040);
			}
			@Override
			public java.lang.String getInterval7() {
				java.lang.Object ref = interval7_;
				if (!(ref instanceof java.lang.String)) {
					java.lang.String s = ((ByteString) ref).toStringUtf8();
					interval7_ = s;
					return s;
				} else {
					return (java.lang.String) ref;
				}
			}
			public BusLine.Builder setInterval7(java.lang.String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField1_ |= 0x00000040;
				interval7_ = value;
				onChanged();
				return this;
			}
			public BusLine.Builder clearInterval7() {
				bitField1_ = (bitField1_ & ~0x00000040);
				interval7_ = BusLine.getDefaultInstance().getInterval7();
				onChanged();
				return this;
			}
			void setInterval7(ByteString value) {
				bitField1_ |= 0x00000040;
				interval7_ = value;
				onChanged();
			}

			/**
			 * bitField1_ 0x80, field 40, tag 322.
			 */
			@Override
			public boolean hasTimeInterval8() {
				return ((bitField1_ & 0x00000080) == 0x00000080);
			}
			@Override
			public java.lang.String getTimeInterval8() {
				java.lang.Object ref = timeInterval8_;
				if (!(ref instanceof java.lang.String)) {
					java.lang.String s = ((ByteString) ref).toStringUtf8();
					timeInterval8_ = s;
					return s;
				} else {
					return (java.lang.String) ref;
				}
			}
			public BusLine.Builder setTimeInterval8(java.lang.String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField1_ |= 0x00000080;
				timeInterval8_ = value;
				onChanged();
				return this;
			}
			public BusLine.Builder clearTimeInterval8() {
				bitField1_ = (bitField1_ & ~0x00000080);
				timeInterval8_ = BusLine.getDefaultInstance().getTimeInterval8();
				onChanged();
				return this;
			}
			void setTimeInterval8(ByteString value) {
				bitField1_ |= 0x00000080;
				timeInterval8_ = value;
				onChanged();
			}

			/**
			 * bitField1_ 0x100, field 41, tag 330.
			 */
			@Override
			public boolean hasInterval8() {
				return ((bitField1_ & 0x00000100) == 0x00000100);
			}
			@Override
			public java.lang.String getInterval8() {
				java.lang.Object ref = interval8_;
				if (!(ref instanceof java.lang.String)) {
					java.lang.String s = ((ByteString) ref).toStringUtf8();
					interval8_ = s;
					return s;
				} else {
					return (java.lang.String) ref;
				}
			}
			/**
			 * Builder storage for fields 42 to 49, timeDesc through xys. Like the other groups,
			 * they start as "" wherever they sit in the class.
			 */
			private Object timeDesc_ = "";
			private Object expressWay_ = "";
			private Object gpsfileId_ = "";
			private Object photoId_ = "";
			private Object photoFolder_ = "";
			private Object paperTableId_ = "";
			private Object stationdes_ = "";
			private Object xys_ = "";

			/**
			 * Returns Builder, the same type as BusLine.Builder in the setters above, so chained
			 * calls mix freely.
			 */
			public Builder setInterval8(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField1_ |= 0x00000100;
				interval8_ = value;
				onChanged();
				return this;
			}
			public Builder clearInterval8() {
				bitField1_ = (bitField1_ & ~0x00000100);
				interval8_ = getDefaultInstance().getInterval8();
				onChanged();
				return this;
			}
			void setInterval8(com.google.protobuf.ByteString value) {
				bitField1_ |= 0x00000100;
				interval8_ = value;
				onChanged();
			}

			/**
			 * bitField1_ 0x200, field 42, tag 338.
			 */
			public boolean hasTimeDesc() {
				return ((bitField1_ & 0x00000200) == 0x00000200);
			}
			public String getTimeDesc() {
				java.lang.Object ref = timeDesc_;
				if (!(ref instanceof String)) {
					String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
					timeDesc_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			public Builder setTimeDesc(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField1_ |= 0x00000200;
				timeDesc_ = value;
				onChanged();
				return this;
			}
			public Builder clearTimeDesc() {
				bitField1_ = (bitField1_ & ~0x00000200);
				timeDesc_ = getDefaultInstance().getTimeDesc();
				onChanged();
				return this;
			}
			void setTimeDesc(com.google.protobuf.ByteString value) {
				bitField1_ |= 0x00000200;
				timeDesc_ = value;
				onChanged();
			}

			/**
			 * bitField1_ 0x400, field 43, tag 346.
			 */
			public boolean hasExpressWay() {
				return ((bitField1_ & 0x00000400) == 0x00000400);
			}
			public String getExpressWay() {
				java.lang.Object ref = expressWay_;
				if (!(ref instanceof String)) {
					String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
					expressWay_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			public Builder setExpressWay(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField1_ |= 0x00000400;
				expressWay_ = value;
				onChanged();
				return this;
			}
			public Builder clearExpressWay() {
				bitField1_ = (bitField1_ & ~0x00000400);
				expressWay_ = getDefaultInstance().getExpressWay();
				onChanged();
				return this;
			}
			void setExpressWay(com.google.protobuf.ByteString value) {
				bitField1_ |= 0x00000400;
				expressWay_ = value;
				onChanged();
			}

			/**
			 * bitField1_ 0x800, field 44, tag 354.
			 */
			public boolean hasGpsfileId() {
				return ((bitField1_ & 0x00000800) == 0x00000800);
			}
			public String getGpsfileId() {
				java.lang.Object ref = gpsfileId_;
				if (!(ref instanceof String)) {
					String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
					gpsfileId_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			public Builder setGpsfileId(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField1_ |= 0x00000800;
				gpsfileId_ = value;
				onChanged();
				return this;
			}
			public Builder clearGpsfileId() {
				bitField1_ = (bitField1_ & ~0x00000800);
				gpsfileId_ = getDefaultInstance().getGpsfileId();
				onChanged();
				return this;
			}
			void setGpsfileId(com.google.protobuf.ByteString value) {
				bitField1_ |= 0x00000800;
				gpsfileId_ = value;
				onChanged();
			}

			/**
			 * bitField1_ 0x1000, field 45, tag 362.
			 */
			public boolean hasPhotoId() {
				return ((bitField1_ & 0x00001000) == 0x00001000);
			}
			public String getPhotoId() {
				java.lang.Object ref = photoId_;
				if (!(ref instanceof String)) {
					String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
					photoId_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			public Builder setPhotoId(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField1_ |= 0x00001000;
				photoId_ = value;
				onChanged();
				return this;
			}
			public Builder clearPhotoId() {
				bitField1_ = (bitField1_ & ~0x00001000);
				photoId_ = getDefaultInstance().getPhotoId();
				onChanged();
				return this;
			}
			void setPhotoId(com.google.protobuf.ByteString value) {
				bitField1_ |= 0x00001000;
				photoId_ = value;
				onChanged();
			}

			/**
			 * bitField1_ 0x2000, field 46, tag 370.
			 */
			public boolean hasPhotoFolder() {
				return ((bitField1_ & 0x00002000) == 0x00002000);
			}
			public String getPhotoFolder() {
				java.lang.Object ref = photoFolder_;
				if (!(ref instanceof String)) {
					String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
					photoFolder_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			public Builder setPhotoFolder(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField1_ |= 0x00002000;
				photoFolder_ = value;
				onChanged();
				return this;
			}
			public Builder clearPhotoFolder() {
				bitField1_ = (bitField1_ & ~0x00002000);
				photoFolder_ = getDefaultInstance().getPhotoFolder();
				onChanged();
				return this;
			}
			void setPhotoFolder(com.google.protobuf.ByteString value) {
				bitField1_ |= 0x00002000;
				photoFolder_ = value;
				onChanged();
			}

			/**
			 * bitField1_ 0x4000, field 47, tag 378.
			 */
			public boolean hasPaperTableId() {
				return ((bitField1_ & 0x00004000) == 0x00004000);
			}
			public String getPaperTableId() {
				java.lang.Object ref = paperTableId_;
				if (!(ref instanceof String)) {
					String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
					paperTableId_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			public Builder setPaperTableId(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField1_ |= 0x00004000;
				paperTableId_ = value;
				onChanged();
				return this;
			}
			public Builder clearPaperTableId() {
				bitField1_ = (bitField1_ & ~0x00004000);
				paperTableId_ = getDefaultInstance().getPaperTableId();
				onChanged();
				return this;
			}
			void setPaperTableId(com.google.protobuf.ByteString value) {
				bitField1_ |= 0x00004000;
				paperTableId_ = value;
				onChanged();
			}

			/**
			 * bitField1_ 0x8000, field 48, tag 386.
			 */
			public boolean hasStationdes() {
				return ((bitField1_ & 0x00008000) == 0x00008000);
			}
			public String getStationdes() {
				java.lang.Object ref = stationdes_;
				if (!(ref instanceof String)) {
					String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
					stationdes_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			public Builder setStationdes(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField1_ |= 0x00008000;
				stationdes_ = value;
				onChanged();
				return this;
			}
			public Builder clearStationdes() {
				bitField1_ = (bitField1_ & ~0x00008000);
				stationdes_ = getDefaultInstance().getStationdes();
				onChanged();
				return this;
			}
			void setStationdes(com.google.protobuf.ByteString value) {
				bitField1_ |= 0x00008000;
				stationdes_ = value;
				onChanged();
			}

			/**
			 * bitField1_ 0x10000, field 49, tag 394, the highest flag in use. Bits 17 to 31 of
			 * this word, fifteen in all, are unused.
			 */
			public boolean hasXys() {
				return ((bitField1_ & 0x00010000) == 0x00010000);
			}
			public String getXys() {
				java.lang.Object ref = xys_;
				if (!(ref instanceof String)) {
					String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
					xys_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			public Builder setXys(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField1_ |= 0x00010000;
				xys_ = value;
				onChanged();
				return this;
			}
			public Builder clearXys() {
				bitField1_ = (bitField1_ & ~0x00010000);
				xys_ = getDefaultInstance().getXys();
				onChanged();
				return this;
			}
			void setXys(com.google.protobuf.ByteString value) {
				bitField1_ |= 0x00010000;
				xys_ = value;
				onChanged();
			}

			/**
			 * Creates the message without checking required fields, then copies each value
			 * reference and its flag. A value is copied even when its flag is clear, so an unset
			 * field carries the builder's "" or whatever clear left there.
			 */
			public BusLine buildPartial() {
				BusLine result = new BusLine(this);
				// The flags are read into locals and rebuilt bit by bit. Each source bit maps to
				// the same target bit, so the to_ words end up equal to the builder's words.
				int from_bitField0_ = bitField0_;
				int from_bitField1_ = bitField1_;
				int to_bitField0_ = 0;
				int to_bitField1_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				// The String or ByteString reference is shared with the message. Both types are
				// immutable, so later builder edits replace the builder's own reference and do not
				// reach the message.
				result.length_ = length_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.name_ = name_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.type_ = type_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.status_ = status_;
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					to_bitField0_ |= 0x00000010;
				}
				result.lineId_ = lineId_;
				if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
					to_bitField0_ |= 0x00000020;
				}
				result.keyName_ = keyName_;
				if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
					to_bitField0_ |= 0x00000040;
				}
				result.frontName_ = frontName_;
				if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
					to_bitField0_ |= 0x00000080;
				}
				result.terminalName_ = terminalName_;
				if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
					to_bitField0_ |= 0x00000100;
				}
				result.startTime_ = startTime_;
				if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
					to_bitField0_ |= 0x00000200;
				}
				result.endTime_ = endTime_;
				if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
					to_bitField0_ |= 0x00000400;
				}
				result.company_ = company_;
				if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
					to_bitField0_ |= 0x00000800;
				}
				result.basicPrice_ = basicPrice_;
				if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
					to_bitField0_ |= 0x00001000;
				}
				result.totalPrice_ = totalPrice_;
				if (((from_bitField0_ & 0x00002000) == 0x00002000)) {
					to_bitField0_ |= 0x00002000;
				}
				result.commutationTicket_ = commutationTicket_;
				if (((from_bitField0_ & 0x00004000) == 0x00004000)) {
					to_bitField0_ |= 0x00004000;
				}
				result.autoTicket_ = autoTicket_;
				if (((from_bitField0_ & 0x00008000) == 0x00008000)) {
					to_bitField0_ |= 0x00008000;
				}
				result.icCard_ = icCard_;
				if (((from_bitField0_ & 0x00010000) == 0x00010000)) {
					to_bitField0_ |= 0x00010000;
				}
				result.loop_ = loop_;
				if (((from_bitField0_ & 0x00020000) == 0x00020000)) {
					to_bitField0_ |= 0x00020000;
				}
				result.doubleDeck_ = doubleDeck_;
				if (((from_bitField0_ & 0x00040000) == 0x00040000)) {
					to_bitField0_ |= 0x00040000;
				}
				result.dataSource_ = dataSource_;
				if (((from_bitField0_ & 0x00080000) == 0x00080000)) {
					to_bitField0_ |= 0x00080000;
				}
				result.air_ = air_;
				if (((from_bitField0_ & 0x00100000) == 0x00100000)) {
					to_bitField0_ |= 0x00100000;
				}
				result.description_ = description_;
				if (((from_bitField0_ & 0x00200000) == 0x00200000)) {
					to_bitField0_ |= 0x00200000;
				}
				result.speed_ = speed_;
				if (((from_bitField0_ & 0x00400000) == 0x00400000)) {
					to_bitField0_ |= 0x00400000;
				}
				result.frontSpell_ = frontSpell_;
				if (((from_bitField0_ & 0x00800000) == 0x00800000)) {
					to_bitField0_ |= 0x00800000;
				}
				result.terminalSpell_ = terminalSpell_;
				if (((from_bitField0_ & 0x01000000) == 0x01000000)) {
					to_bitField0_ |= 0x01000000;
				}
				result.servicePeriod_ = servicePeriod_;
				if (((from_bitField0_ & 0x02000000) == 0x02000000)) {
					to_bitField0_ |= 0x02000000;
				}
				result.timeInterval1_ = timeInterval1_;
				if (((from_bitField0_ & 0x04000000) == 0x04000000)) {
					to_bitField0_ |= 0x04000000;
				}
				result.interval1_ = interval1_;
				if (((from_bitField0_ & 0x08000000) == 0x08000000)) {
					to_bitField0_ |= 0x08000000;
				}
				result.timeInterval2_ = timeInterval2_;
				if (((from_bitField0_ & 0x10000000) == 0x10000000)) {
					to_bitField0_ |= 0x10000000;
				}
				result.interval2_ = interval2_;
				if (((from_bitField0_ & 0x20000000) == 0x20000000)) {
					to_bitField0_ |= 0x20000000;
				}
				result.timeInterval3_ = timeInterval3_;
				if (((from_bitField0_ & 0x40000000) == 0x40000000)) {
					to_bitField0_ |= 0x40000000;
				}
				result.interval3_ = interval3_;
				// Tests the sign bit: (x & 0x80000000) == 0x80000000 holds exactly when x is
				// negative.
				if (((from_bitField0_ & 0x80000000) == 0x80000000)) {
					to_bitField0_ |= 0x80000000;
				}
				result.timeInterval4_ = timeInterval4_;
				// From here the flags are read from and written to the second word.
				if (((from_bitField1_ & 0x00000001) == 0x00000001)) {
					to_bitField1_ |= 0x00000001;
				}
				result.interval4_ = interval4_;
				if (((from_bitField1_ & 0x00000002) == 0x00000002)) {
					to_bitField1_ |= 0x00000002;
				}
				result.timeInterval5_ = timeInterval5_;
				if (((from_bitField1_ & 0x00000004) == 0x00000004)) {
					to_bitField1_ |= 0x00000004;
				}
				result.interval5_ = interval5_;
				if (((from_bitField1_ & 0x00000008) == 0x00000008)) {
					to_bitField1_ |= 0x00000008;
				}
				result.timeInterval6_ = timeInterval6_;
				if (((from_bitField1_ & 0x00000010) == 0x00000010)) {
					to_bitField1_ |= 0x00000010;
				}
				result.interval6_ = interval6_;
				if (((from_bitField1_ & 0x00000020) == 0x00000020)) {
					to_bitField1_ |= 0x00000020;
				}
				result.timeInterval7_ = timeInterval7_;
				if (((from_bitField1_ & 0x00000040) == 0x00000040)) {
					to_bitField1_ |= 0x00000040;
				}
				result.interval7_ = interval7_;
				if (((from_bitField1_ & 0x00000080) == 0x00000080)) {
					to_bitField1_ |= 0x00000080;
				}
				result.timeInterval8_ = timeInterval8_;
				if (((from_bitField1_ & 0x00000100) == 0x00000100)) {
					to_bitField1_ |= 0x00000100;
				}
				result.interval8_ = interval8_;
				if (((from_bitField1_ & 0x00000200) == 0x00000200)) {
					to_bitField1_ |= 0x00000200;
				}
				result.timeDesc_ = timeDesc_;
				if (((from_bitField1_ & 0x00000400) == 0x00000400)) {
					to_bitField1_ |= 0x00000400;
				}
				result.expressWay_ = expressWay_;
				if (((from_bitField1_ & 0x00000800) == 0x00000800)) {
					to_bitField1_ |= 0x00000800;
				}
				result.gpsfileId_ = gpsfileId_;
				if (((from_bitField1_ & 0x00001000) == 0x00001000)) {
					to_bitField1_ |= 0x00001000;
				}
				result.photoId_ = photoId_;
				if (((from_bitField1_ & 0x00002000) == 0x00002000)) {
					to_bitField1_ |= 0x00002000;
				}
				result.photoFolder_ = photoFolder_;
				if (((from_bitField1_ & 0x00004000) == 0x00004000)) {
					to_bitField1_ |= 0x00004000;
				}
				result.paperTableId_ = paperTableId_;
				if (((from_bitField1_ & 0x00008000) == 0x00008000)) {
					to_bitField1_ |= 0x00008000;
				}
				result.stationdes_ = stationdes_;
				if (((from_bitField1_ & 0x00010000) == 0x00010000)) {
					to_bitField1_ |= 0x00010000;
				}
				result.xys_ = xys_;
				result.bitField0_ = to_bitField0_;
				result.bitField1_ = to_bitField1_;
				// Reports to the library base builder that a message was built; the base class
				// uses this to decide when later edits notify a parent.
				onBuilt();
				return result;
			}

			/**
			 * Uses the typed field-by-field merge when other is a BusLine. Any other message type
			 * goes to the library's generic merge, which works from descriptors.
			 */
			public BusLine.Builder mergeFrom(Message other) {
				if ((other instanceof BusLine)) {
					return mergeFrom((BusLine) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * Copies only the fields flagged in other, overwriting this builder's value and
			 * setting its flag; fields absent from other keep their current value. Example: if
			 * this builder has name "A" and other has only company set, the result keeps "A" and
			 * takes other's company.
			 */
			public BusLine.Builder mergeFrom(BusLine other) {
				// Reference test against the shared empty record. Merging it is a no-op, unknown
				// fields included.
				if ((other == BusLine.getDefaultInstance()))
					return this;
				// Each copy goes through the public setter, so the value arrives as a decoded
				// String. Reading other.getLength() may also cache the String inside other.
				if ((other.hasLength())) {
					setLength(other.getLength());
				}
				if ((other.hasName())) {
					setName(other.getName());
				}
				if ((other.hasType())) {
					setType(other.getType());
				}
				if ((other.hasStatus())) {
					setStatus(other.getStatus());
				}
				if ((other.hasLineId())) {
					setLineId(other.getLineId());
				}
				if ((other.hasKeyName())) {
					setKeyName(other.getKeyName());
				}
				if ((other.hasFrontName())) {
					setFrontName(other.getFrontName());
				}
				if ((other.hasTerminalName())) {
					setTerminalName(other.getTerminalName());
				}
				if ((other.hasStartTime())) {
					setStartTime(other.getStartTime());
				}
				if ((other.hasEndTime())) {
					setEndTime(other.getEndTime());
				}
				if ((other.hasCompany())) {
					setCompany(other.getCompany());
				}
				if ((other.hasBasicPrice())) {
					setBasicPrice(other.getBasicPrice());
				}
				if ((other.hasTotalPrice())) {
					setTotalPrice(other.getTotalPrice());
				}
				if ((other.hasCommutationTicket())) {
					setCommutationTicket(other.getCommutationTicket());
				}
				if ((other.hasAutoTicket())) {
					setAutoTicket(other.getAutoTicket());
				}
				if ((other.hasIcCard())) {
					setIcCard(other.getIcCard());
				}
				if ((other.hasLoop())) {
					setLoop(other.getLoop());
				}
				if ((other.hasDoubleDeck())) {
					setDoubleDeck(other.getDoubleDeck());
				}
				if ((other.hasDataSource())) {
					setDataSource(other.getDataSource());
				}
				if ((other.hasAir())) {
					setAir(other.getAir());
				}
				if ((other.hasDescription())) {
					setDescription(other.getDescription());
				}
				// From here the fields are not required by isInitialized, but they merge the same
				// way.
				if ((other.hasSpeed())) {
					setSpeed(other.getSpeed());
				}
				if ((other.hasFrontSpell())) {
					setFrontSpell(other.getFrontSpell());
				}
				if ((other.hasTerminalSpell())) {
					setTerminalSpell(other.getTerminalSpell());
				}
				if ((other.hasServicePeriod())) {
					setServicePeriod(other.getServicePeriod());
				}
				if ((other.hasTimeInterval1())) {
					setTimeInterval1(other.getTimeInterval1());
				}
				if ((other.hasInterval1())) {
					setInterval1(other.getInterval1());
				}
				if ((other.hasTimeInterval2())) {
					setTimeInterval2(other.getTimeInterval2());
				}
				if ((other.hasInterval2())) {
					setInterval2(other.getInterval2());
				}
				if ((other.hasTimeInterval3())) {
					setTimeInterval3(other.getTimeInterval3());
				}
				if ((other.hasInterval3())) {
					setInterval3(other.getInterval3());
				}
				if ((other.hasTimeInterval4())) {
					setTimeInterval4(other.getTimeInterval4());
				}
				// The first field tracked in bitField1_ on both sides.
				if ((other.hasInterval4())) {
					setInterval4(other.getInterval4());
				}
				if ((other.hasTimeInterval5())) {
					setTimeInterval5(other.getTimeInterval5());
				}
				if ((other.hasInterval5())) {
					setInterval5(other.getInterval5());
				}
				if ((other.hasTimeInterval6())) {
					setTimeInterval6(other.getTimeInterval6());
				}
				if ((other.hasInterval6())) {
					setInterval6(other.getInterval6());
				}
				if ((other.hasTimeInterval7())) {
					setTimeInterval7(other.getTimeInterval7());
				}
				if ((other.hasInterval7())) {
					setInterval7(other.getInterval7());
				}
				if ((other.hasTimeInterval8())) {
					setTimeInterval8(other.getTimeInterval8());
				}
				if ((other.hasInterval8())) {
					setInterval8(other.getInterval8());
				}
				if ((other.hasTimeDesc())) {
					setTimeDesc(other.getTimeDesc());
				}
				if ((other.hasExpressWay())) {
					setExpressWay(other.getExpressWay());
				}
				if ((other.hasGpsfileId())) {
					setGpsfileId(other.getGpsfileId());
				}
				if ((other.hasPhotoId())) {
					setPhotoId(other.getPhotoId());
				}
				if ((other.hasPhotoFolder())) {
					setPhotoFolder(other.getPhotoFolder());
				}
				if ((other.hasPaperTableId())) {
					setPaperTableId(other.getPaperTableId());
				}
				if ((other.hasStationdes())) {
					setStationdes(other.getStationdes());
				}
				if ((other.hasXys())) {
					setXys(other.getXys());
				}
				// Unknown fields from other are merged into this builder's set, not substituted
				// for it.
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * Requires the flags of the first twenty fields, length through air (bits 0x1 to
			 * 0x80000); description and every later field are optional here. It checks flags only,
			 * so a required field set to "" passes.
			 */
			public final boolean isInitialized() {
				if (!hasLength()) {

					return false;
				}
				if (!hasName()) {

					return false;
				}
				if (!hasType()) {

					return false;
				}
				if (!hasStatus()) {

					return false;
				}
				if (!hasLineId()) {

					return false;
				}
				if (!hasKeyName()) {

					return false;
				}
				if (!hasFrontName()) {

					return false;
				}
				if (!hasTerminalName()) {

					return false;
				}
				if (!hasStartTime()) {

					return false;
				}
				if (!hasEndTime()) {

					return false;
				}
				if (!hasCompany()) {

					return false;
				}
				if (!hasBasicPrice()) {

					return false;
				}
				if (!hasTotalPrice()) {

					return false;
				}
				if (!hasCommutationTicket()) {

					return false;
				}
				if (!hasAutoTicket()) {

					return false;
				}
				if (!hasIcCard()) {

					return false;
				}
				if (!hasLoop()) {

					return false;
				}
				if (!hasDoubleDeck()) {

					return false;
				}
				if (!hasDataSource()) {

					return false;
				}
				if (!hasAir()) {

					return false;
				}
				return true;
			}

			/**
			 * Reads tags until end of input (tag 0) or an end-group tag, assigning each known
			 * string field and setting its flag. Unrecognized tags are kept as unknown fields. If
			 * a field appears more than once in the stream, the last occurrence wins.
			 */
			public BusLine.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException {
				// Starts from this builder's existing unknown fields, so parsing adds to them
				// instead of discarding them.
				UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(this.getUnknownFields());
				while (true) {
					int tag = input.readTag();
					// Java matches case labels by value, not by position, so the default label
					// placed before the numbered cases still catches only tags that no case names.
					switch (tag) {
					// readTag returns 0 at end of input. The collected unknown fields are stored
					// before returning.
					case 0:
						this.setUnknownFields(unknownFields.build());
						onChanged();
						return this;
					default: {
						// parseUnknownField stores a tag it does not know in unknownFields and
						// returns true. It returns false on an end-group tag, which ends this
						// message as well.
						if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							this.setUnknownFields(unknownFields.build());
							onChanged();
							return this;
						}
						break;
					}
					// Tag 10 is field 1 with wire type 2 (1 << 3 | 2). readBytes keeps the raw
					// bytes, and getLength decodes them later.
					case 10: {
						bitField0_ |= 0x00000001;
						length_ = input.readBytes();
						break;
					}
					case 18: {
						bitField0_ |= 0x00000002;
						name_ = input.readBytes();
						break;
					}
					case 26: {
						bitField0_ |= 0x00000004;
						type_ = input.readBytes();
						break;
					}
					case 34: {
						bitField0_ |= 0x00000008;
						status_ = input.readBytes();
						break;
					}
					case 42: {
						bitField0_ |= 0x00000010;
						lineId_ = input.readBytes();
						break;
					}
					case 50: {
						bitField0_ |= 0x00000020;
						keyName_ = input.readBytes();
						break;
					}
					case 58: {
						bitField0_ |= 0x00000040;
						frontName_ = input.readBytes();
						break;
					}
					case 66: {
						bitField0_ |= 0x00000080;
						terminalName_ = input.readBytes();
						break;
					}
					case 74: {
						bitField0_ |= 0x00000100;
						startTime_ = input.readBytes();
						break;
					}
					case 82: {
						bitField0_ |= 0x00000200;
						endTime_ = input.readBytes();
						break;
					}
					case 90: {
						bitField0_ |= 0x00000400;
						company_ = input.readBytes();
						break;
					}
					case 98: {
						bitField0_ |= 0x00000800;
						basicPrice_ = input.readBytes();
						break;
					}
					case 106: {
						bitField0_ |= 0x00001000;
						totalPrice_ = input.readBytes();
						break;
					}
					case 114: {
						bitField0_ |= 0x00002000;
						commutationTicket_ = input.readBytes();
						break;
					}
					case 122: {
						bitField0_ |= 0x00004000;
						autoTicket_ = input.readBytes();
						break;
					}
					// Tag 130 is field 16, the first whose tag needs two varint bytes on the wire.
					// readTag returns the combined value, so the case still matches 130.
					case 130: {
						bitField0_ |= 0x00008000;
						icCard_ = input.readBytes();
						break;
					}
					case 138: {
						bitField0_ |= 0x00010000;
						loop_ = input.readBytes();
						break;
					}
					case 146: {
						bitField0_ |= 0x00020000;
						doubleDeck_ = input.readBytes();
						break;
					}
					case 154: {
						bitField0_ |= 0x00040000;
						dataSource_ = input.readBytes();
						break;
					}
					case 162: {
						bitField0_ |= 0x00080000;
						air_ = input.readBytes();
						break;
					}
					case 170: {
						bitField0_ |= 0x00100000;
						description_ = input.readBytes();
						break;
					}
					case 178: {
						bitField0_ |= 0x00200000;
						speed_ = input.readBytes();
						break;
					}
					case 186: {
						bitField0_ |= 0x00400000;
						frontSpell_ = input.readBytes();
						break;
					}
					case 194: {
						bitField0_ |= 0x00800000;
						terminalSpell_ = input.readBytes();
						break;
					}
					case 202: {
						bitField0_ |= 0x01000000;
						servicePeriod_ = input.readBytes();
						break;
					}
					case 210: {
						bitField0_ |= 0x02000000;
						timeInterval1_ = input.readBytes();
						break;
					}
					case 218: {
						bitField0_ |= 0x04000000;
						interval1_ = input.readBytes();
						break;
					}
					case 226: {
						bitField0_ |= 0x08000000;
						timeInterval2_ = input.readBytes();
						break;
					}
					case 234: {
						bitField0_ |= 0x10000000;
						interval2_ = input.readBytes();
						break;
					}
					case 242: {
						bitField0_ |= 0x20000000;
						timeInterval3_ = input.readBytes();
						break;
					}
					case 250: {
						bitField0_ |= 0x40000000;
						interval3_ = input.readBytes();
						break;
					}
					// Field 32 sets the sign bit of bitField0_; the next case moves on to
					// bitField1_.
					case 258: {
						bitField0_ |= 0x80000000;
						timeInterval4_ = input.readBytes();
						break;
					}
					// Tag 266 is field 33 (33 << 3 | 2), the first field flagged in bitField1_.
					case 266: {
						bitField1_ |= 0x00000001;
						interval4_ = input.readBytes();
						break;
					}
					case 274: {
						bitField1_ |= 0x00000002;
						timeInterval5_ = input.readBytes();
						break;
					}
					case 282: {
						bitField1_ |= 0x00000004;
						interval5_ = input.readBytes();
						break;
					}
					case 290: {
						bitField1_ |= 0x00000008;
						timeInterval6_ = input.readBytes();
						break;
					}
					case 298: {
						bitField1_ |= 0x00000010;
						interval6_ = input.readBytes();
						break;
					}
					case 306: {
						bitField1_ |= 0x00000020;
						timeInterval7_ = input.readBytes();
						break;
					}
					case 314: {
						bitField1_ |= 0x00000040;
						interval7_ = input.readBytes();
						break;
					}
					case 322: {
						bitField1_ |= 0x00000080;
						timeInterval8_ = input.readBytes();
						break;
					}
					case 330: {
						bitField1_ |= 0x00000100;
						interval8_ = input.readBytes();
						break;
					}
					case 338: {
						bitField1_ |= 0x00000200;
						timeDesc_ = input.readBytes();
						break;
					}
					case 346: {
						bitField1_ |= 0x00000400;
						expressWay_ = input.readBytes();
						break;
					}
					case 354: {
						bitField1_ |= 0x00000800;
						gpsfileId_ = input.readBytes();
						break;
					}
					case 362: {
						bitField1_ |= 0x00001000;
						photoId_ = input.readBytes();
						break;
					}
					case 370: {
						bitField1_ |= 0x00002000;
						photoFolder_ = input.readBytes();
						break;
					}
					case 378: {
						bitField1_ |= 0x00004000;
						paperTableId_ = input.readBytes();
						break;
					}
					case 386: {
						bitField1_ |= 0x00008000;
						stationdes_ = input.readBytes();
						break;
					}
					// Tag 394 is field 49, and any higher field number falls to default and is
					// kept as unknown. A string field sent with another wire type, such as tag 8
					// for field 1 as a varint, also falls to default.
					case 394: {
						bitField1_ |= 0x00010000;
						xys_ = input.readBytes();
						break;
					}
					}
				}
			}

		}
	}

	/**
	 * Read-only view shared by BusLine and BusLine.Builder: one getter and one presence test for
	 * each of the 49 string fields, listed alphabetically rather than by field number.
	 */
	public interface BusLineOrBuilder
			extends com.google.protobuf.MessageOrBuilder {
		/**
		 * Each getter returns "" for an unset field, so callers need the matching has method to
		 * tell absence from an empty value.
		 */
		String getAir();
		String getAutoTicket();
		String getBasicPrice();
		String getCommutationTicket();
		String getCompany();
		String getDataSource();
		String getDescription();
		String getDoubleDeck();
		String getEndTime();
		String getExpressWay();
		String getFrontName();
		String getFrontSpell();
		String getGpsfileId();
		String getIcCard();
		String getInterval1();
		String getInterval2();
		String getInterval3();
		String getInterval4();
		String getInterval5();
		String getInterval6();
		String getInterval7();
		String getInterval8();
		String getKeyName();
		String getLength();
		String getLineId();
		String getLoop();
		String getName();
		String getPaperTableId();
		String getPhotoFolder();
		String getPhotoId();
		String getServicePeriod();
		String getSpeed();
		String getStartTime();
		String getStationdes();
		String getStatus();
		String getTerminalName();
		String getTerminalSpell();
		String getTimeDesc();
		String getTimeInterval1();
		String getTimeInterval2();
		String getTimeInterval3();
		String getTimeInterval4();
		String getTimeInterval5();
		String getTimeInterval6();
		String getTimeInterval7();
		String getTimeInterval8();
		String getTotalPrice();
		String getType();
		String getXys();

		boolean hasAir();
		boolean hasAutoTicket();
		boolean hasBasicPrice();
		boolean hasCommutationTicket();
		boolean hasCompany();
		boolean hasDataSource();
		boolean hasDescription();
		boolean hasDoubleDeck();
		boolean hasEndTime();
		boolean hasExpressWay();
		boolean hasFrontName();
		boolean hasFrontSpell();
		boolean hasGpsfileId();
		boolean hasIcCard();
		boolean hasInterval1();
		boolean hasInterval2();
		boolean hasInterval3();
		boolean hasInterval4();
		boolean hasInterval5();
		boolean hasInterval6();
		boolean hasInterval7();
		boolean hasInterval8();
		boolean hasKeyName();
		boolean hasLength();
		boolean hasLineId();
		boolean hasLoop();
		boolean hasName();
		boolean hasPaperTableId();
		boolean hasPhotoFolder();
		boolean hasPhotoId();
		boolean hasServicePeriod();
		boolean hasSpeed();
		boolean hasStartTime();
		boolean hasStationdes();
		boolean hasStatus();
		boolean hasTerminalName();
		boolean hasTerminalSpell();
		boolean hasTimeDesc();
		boolean hasTimeInterval1();
		boolean hasTimeInterval2();
		boolean hasTimeInterval3();
		boolean hasTimeInterval4();
		boolean hasTimeInterval5();
		boolean hasTimeInterval6();
		boolean hasTimeInterval7();
		boolean hasTimeInterval8();
		boolean hasTotalPrice();
		boolean hasType();
		boolean hasXys();
  }
	
	/**
	 * Immutable response message holding the list of BusLine records and five required fields. It
	 * serializes itself with writeTo and memoizes both its size and its required-field check.
	 */
	public static final class BusLineResponse extends
			com.google.protobuf.GeneratedMessage implements BusLineResponseOrBuilder {
		// Use BusLineResponse.newBuilder() to construct.
		private BusLineResponse(Builder builder) {
			super(builder);
		}
		/**
		 * Skips field setup. It is used only for the default instance, whose fields the static
		 * block fills right after.
		 */
		private BusLineResponse(boolean noInit) {}
		
		/**
		 * The static block that follows calls initFields, because this no-init constructor leaves
		 * every field null or zero.
		 */
		private static final BusLineResponse defaultInstance = new BusLineResponse(true);
		static {
			defaultInstance.initFields();
		}
		public static BusLineResponse getDefaultInstance() {
			return defaultInstance;
		}
		
		/**
		 * Instance form of getDefaultInstance, for library code that has only a message in hand.
		 */
		public BusLineResponse getDefaultInstanceForType() {
			return defaultInstance;
		}
		
		public static final com.google.protobuf.Descriptors.Descriptor
				getDescriptor() {
			return BusLineProtoBuf.internal_static_BusLineResponse_descriptor;
		}
		
		protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
				internalGetFieldAccessorTable() {
			return BusLineProtoBuf.internal_static_BusLineResponse_fieldAccessorTable;
		}
		
		/**
		 * Flags for the five single-valued fields, count at 0x1 through cache at 0x10. The
		 * repeated busLine list has no flag; its size stands for its presence.
		 */
		private int bitField0_;
		/**
		 * Field number used as the tag for each list element in writeTo and getSerializedSize.
		 */
		public static final int BUSLINE_FIELD_NUMBER = 1;
		private java.util.List<BusLine> busLine_;
		/**
		 * Returns the stored list itself, not a copy. For an instance set up by initFields it is
		 * Collections.emptyList(), which rejects changes.
		 */
		public java.util.List<BusLine> getBusLineList() {
			return busLine_;
		}
		public java.util.List<? extends BusLineOrBuilder> getBusLineOrBuilderList() {
			return busLine_;
		}
		public int getBusLineCount() { return busLine_.size(); }
		public BusLine getBusLine(int index) {
			return busLine_.get(index);
		}
		public BusLineOrBuilder getBusLineOrBuilder(
				int index) {
			return busLine_.get(index);
		}
		
		// required int32 count = 2;
		public static final int COUNT_FIELD_NUMBER = 2;
		private int count_;
		public boolean hasCount() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
		public int getCount() {
			return count_;
		}
		
		// required string searchtime = 3;
		public static final int SEARCHTIME_FIELD_NUMBER = 3;
		private java.lang.Object searchtime_;
		public boolean hasSearchtime() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		/**
		 * Decodes like the BusLine getters. writeTo uses the bytes form, so a value kept as
		 * invalid UTF-8 bytes is written back exactly as it arrived.
		 */
		public String getSearchtime() {
			java.lang.Object ref = searchtime_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				com.google.protobuf.ByteString bs = 
						(com.google.protobuf.ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					searchtime_ = s;
				}
				return s;
			}
		}
		/**
		 * Called from both getSerializedSize and writeTo. The first call swaps a String for its
		 * encoded bytes, so the second call reuses them.
		 */
		private com.google.protobuf.ByteString getSearchtimeBytes() {
			java.lang.Object ref = searchtime_;
			if (ref instanceof String) {
				com.google.protobuf.ByteString b = 
						com.google.protobuf.ByteString.copyFromUtf8((String) ref);
				searchtime_ = b;
				return b;
			} else {
				return (com.google.protobuf.ByteString) ref;
			}
		}
		
		// required int32 record = 4;
		public static final int RECORD_FIELD_NUMBER = 4;
		private int record_;
		public boolean hasRecord() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}
		public int getRecord() {
			return record_;
		}
		
		// required int32 total = 5;
		public static final int TOTAL_FIELD_NUMBER = 5;
		private int total_;
		public boolean hasTotal() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}
		public int getTotal() {
			return total_;
		}
		
		// required string cache = 6;
		public static final int CACHE_FIELD_NUMBER = 6;
		private java.lang.Object cache_;
		public boolean hasCache() {
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}
		public String getCache() {
			java.lang.Object ref = cache_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				com.google.protobuf.ByteString bs = 
						(com.google.protobuf.ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					cache_ = s;
				}
				return s;
			}
		}
		private com.google.protobuf.ByteString getCacheBytes() {
			java.lang.Object ref = cache_;
			if (ref instanceof String) {
				com.google.protobuf.ByteString b = 
						com.google.protobuf.ByteString.copyFromUtf8((String) ref);
				cache_ = b;
				return b;
			} else {
				return (com.google.protobuf.ByteString) ref;
			}
		}
		
		/**
		 * Defaults for an unset response: an empty list, zeros for the three ints and "" for both
		 * strings, so no getter returns null.
		 */
		private void initFields() {
			busLine_ = java.util.Collections.emptyList();
			count_ = 0;
			searchtime_ = "";
			record_ = 0;
			total_ = 0;
			cache_ = "";
		}
		/**
		 * -1 means not yet computed, 0 means false and 1 means true. Nothing in the class changes
		 * presence or values after construction, so one answer holds for the instance's lifetime.
		 */
		private byte memoizedIsInitialized = -1;
		/**
		 * Requires all five flags, then checks each nested BusLine's isInitialized, caching the
		 * first failure as 0. An empty list passes, so a response with no lines but all five
		 * fields set is initialized.
		 */
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) return isInitialized == 1;
			
			if (!hasCount()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasSearchtime()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasRecord()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasTotal()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasCache()) {
				memoizedIsInitialized = 0;
				return false;
			}
			// Checks every element, so a single BusLine lacking any of its required fields makes
			// the whole response fail.
			for (int i = 0; i < getBusLineCount(); i++) {
				if (!getBusLine(i).isInitialized()) {
					memoizedIsInitialized = 0;
					return false;
				}
			}
			memoizedIsInitialized = 1;
			return true;
		}
		
		/**
		 * Writes the list elements first as field 1, then the five flagged fields in field-number
		 * order, then any unknown fields. Absent fields are skipped entirely.
		 */
		public void writeTo(com.google.protobuf.CodedOutputStream output)
												throws java.io.IOException {
			// Computes and memoizes sizes first, because each nested writeMessage needs the
			// element's own size for its length prefix.
			getSerializedSize();
			for (int i = 0; i < busLine_.size(); i++) {
				output.writeMessage(1, busLine_.get(i));
			}
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeInt32(2, count_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeBytes(3, getSearchtimeBytes());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeInt32(4, record_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeInt32(5, total_);
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				output.writeBytes(6, getCacheBytes());
			}
			getUnknownFields().writeTo(output);
		}
		
		/**
		 * -1 marks a size not yet computed.
		 */
		private int memoizedSerializedSize = -1;
		/**
		 * Sums the encoded size of every present field plus the unknown fields, and caches the
		 * total. Example: a count of 5 alone costs 2 bytes, one tag byte (2 << 3 | 0 = 16) and one
		 * value byte; a negative int32 would take 10 value bytes.
		 */
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) return size;
		
			size = 0;
			for (int i = 0; i < busLine_.size(); i++) {
				size += com.google.protobuf.CodedOutputStream
					.computeMessageSize(1, busLine_.get(i));
			}
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += com.google.protobuf.CodedOutputStream
					.computeInt32Size(2, count_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += com.google.protobuf.CodedOutputStream
					.computeBytesSize(3, getSearchtimeBytes());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += com.google.protobuf.CodedOutputStream
					.computeInt32Size(4, record_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += com.google.protobuf.CodedOutputStream
					.computeInt32Size(5, total_);
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += com.google.protobuf.CodedOutputStream
					.computeBytesSize(6, getCacheBytes());
			}
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}
		
		private static final long serialVersionUID = 0L;
		/**
		 * Hands Java serialization over to the library base class's replacement object.
		 */
		@java.lang.Override
		protected java.lang.Object writeReplace()
				throws java.io.ObjectStreamException {
			return super.writeReplace();
		}
		
		/**
		 * Each overload merges the whole input into a new builder and finishes with buildParsed.
		 */
		public static BusLineResponse parseFrom(
				com.google.protobuf.ByteString data)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return newBuilder().mergeFrom(data).buildParsed();
		}
		public static BusLineResponse parseFrom(
				com.google.protobuf.ByteString data,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return newBuilder().mergeFrom(data, extensionRegistry)
							 .buildParsed();
		}
		public static BusLineResponse parseFrom(byte[] data)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return newBuilder().mergeFrom(data).buildParsed();
		}
		public static BusLineResponse parseFrom(
				byte[] data,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws com.google.protobuf.InvalidProtocolBufferException {
			return newBuilder().mergeFrom(data, extensionRegistry)
							 .buildParsed();
		}
		/**
		 * Reads the stream to its end, so it cannot pick one message out of a longer stream.
		 */
		public static BusLineResponse parseFrom(java.io.InputStream input)
				throws java.io.IOException {
			return newBuilder().mergeFrom(input).buildParsed();
		}
		public static BusLineResponse parseFrom(
				java.io.InputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return newBuilder().mergeFrom(input, extensionRegistry)
							 .buildParsed();
		}
  }
	/**
	 * Read-only view of a bus line request, implemented by BusLineRequest and its Builder: the
	 * nested Common in two forms and seven strings, each with a presence test.
	 */
	public interface BusLineRequestOrBuilder extends MessageOrBuilder {
		String getBatch();

		String getBusName();

		String getCityCode();

		/**
		 * getCommon returns a built Common. On the Builder side, getCommonOrBuilder may return a
		 * live nested builder, so its result reflects later edits.
		 */
		CommonProtoBuf.Common getCommon();

		CommonProtoBuf.CommonOrBuilder getCommonOrBuilder();

		String getIds();

		String getNumber();

		String getResData();

		String getStationName();

		boolean hasBatch();

		boolean hasBusName();

		boolean hasCityCode();

		boolean hasCommon();

		boolean hasIds();

		boolean hasNumber();

		boolean hasResData();

		boolean hasStationName();
  }

	/**
	 * Immutable request in which common and cityCode are required and the other six strings are
	 * optional. writeTo writes it in field order, and the static parseFrom and parseDelimitedFrom
	 * helpers read it back.
	 */
	public static final class BusLineRequest extends
			GeneratedMessage implements BusLineRequestOrBuilder {
		private BusLineRequest(Builder builder) {
			super(builder);
		}
		/**
		 * Used only for the default instance.
		 */
		private BusLineRequest(boolean noInit) {}
		
		/**
		 * Built with the no-init constructor and given its defaults by the static block right
		 * after.
		 */
		private static final BusLineRequest defaultInstance = new BusLineRequest(true);
		static {
			defaultInstance.initFields();
		}
		public static BusLineRequest getDefaultInstance() {
			return defaultInstance;
		}
		
		public BusLineRequest getDefaultInstanceForType() {
			return defaultInstance;
		}
		
		public static final Descriptors.Descriptor
				getDescriptor() {
			return BusLineProtoBuf.internal_static_BusLineRequest_descriptor;
		}
		
		protected GeneratedMessage.FieldAccessorTable
				internalGetFieldAccessorTable() {
			return BusLineProtoBuf.internal_static_BusLineRequest_fieldAccessorTable;
		}
		
		/**
		 * Eight flags, common at 0x1 to resData at 0x80, one per field number 1 to 8.
		 */
		private int bitField0_;
		// required .Common common = 1;
		private CommonProtoBuf.Common common_;
		public boolean hasCommon() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}
		public CommonProtoBuf.Common getCommon() {
			return common_;
		}
		/**
		 * A built request holds no nested builder, so this returns the same object as getCommon.
		 */
		public CommonProtoBuf.CommonOrBuilder getCommonOrBuilder() {
			return common_;
		}
		
		// required string cityCode = 2;
		private Object cityCode_;
		public boolean hasCityCode() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}
		public String getCityCode() {
			Object ref = cityCode_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					cityCode_ = s;
				}
				return s;
			}
		}
		private ByteString getCityCodeBytes() {
			Object ref = cityCode_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				cityCode_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}
		
		// optional string ids = 3;
		private Object ids_;
		public boolean hasIds() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}
		/**
		 * Returns "" both when ids is absent and when it was sent empty.
		 */
		public String getIds() {
			Object ref = ids_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					ids_ = s;
				}
				return s;
			}
		}
		private ByteString getIdsBytes() {
			Object ref = ids_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				ids_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}
		
		// optional string busName = 4;
		private Object busName_;
		public boolean hasBusName() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}
		public String getBusName() {
			Object ref = busName_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					busName_ = s;
				}
				return s;
			}
		}
		private ByteString getBusNameBytes() {
			Object ref = busName_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				busName_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}
		
		// optional string stationName = 5;
		private Object stationName_;
		public boolean hasStationName() {
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}
		public String getStationName() {
			Object ref = stationName_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					stationName_ = s;
				}
				return s;
			}
		}
		private ByteString getStationNameBytes() {
			Object ref = stationName_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				stationName_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}
		
		// optional string number = 6;
		private Object number_;
		public boolean hasNumber() {
			return ((bitField0_ & 0x00000020) == 0x00000020);
		}
		public String getNumber() {
			Object ref = number_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					number_ = s;
				}
				return s;
			}
		}
		private ByteString getNumberBytes() {
			Object ref = number_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				number_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}
		
		/**
		 * optional string batch = 7;
		 *
		 * String fields hold either a String or a ByteString, depending on whether they were set
		 * directly or read from the wire.
		 */
		private Object batch_;
		public boolean hasBatch() {
			return ((bitField0_ & 0x00000040) == 0x00000040);
		}
		public String getBatch() {
			Object ref = batch_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					batch_ = s;
				}
				return s;
			}
		}
		private ByteString getBatchBytes() {
			Object ref = batch_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				batch_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}
		
		// optional string resData = 8;
		private Object resData_;
		public boolean hasResData() {
			return ((bitField0_ & 0x00000080) == 0x00000080);
		}
		public String getResData() {
			Object ref = resData_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (com.google.protobuf.Internal.isValidUtf8(bs)) {
					resData_ = s;
				}
				return s;
			}
		}
		private ByteString getResDataBytes() {
			Object ref = resData_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				resData_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}
		
		/**
		 * Gives the default instance Common's default instance and "" strings, so none of its
		 * getters returns null.
		 */
		private void initFields() {
			common_ = CommonProtoBuf.Common.getDefaultInstance();
			cityCode_ = "";
			ids_ = "";
			busName_ = "";
			stationName_ = "";
			number_ = "";
			batch_ = "";
			resData_ = "";
		}
		private byte memoizedIsInitialized = -1;
		/**
		 * Requires the common and cityCode flags, and that common's own required fields are set.
		 * The six optional strings never affect the answer. The result is cached in
		 * memoizedIsInitialized.
		 */
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1) return isInitialized == 1;
			
			if (!hasCommon()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasCityCode()) {
				memoizedIsInitialized = 0;
				return false;
			}
			// Runs after the flag checks, so an absent common is reported before its contents are
			// examined.
			if (!getCommon().isInitialized()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}
		
		/**
		 * Field 1 is written as a length-prefixed message (tag 10), and fields 2 to 8 as
		 * length-prefixed strings (tags 18 to 66).
		 */
		public void writeTo(CodedOutputStream output)
												throws IOException {
			// Sizes must be known before the nested common is written with its length prefix, so
			// the size memo is filled first.
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeMessage(1, common_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeBytes(2, getCityCodeBytes());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeBytes(3, getIdsBytes());
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeBytes(4, getBusNameBytes());
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				output.writeBytes(5, getStationNameBytes());
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				output.writeBytes(6, getNumberBytes());
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				output.writeBytes(7, getBatchBytes());
			}
			if (((bitField0_ & 0x00000080) == 0x00000080)) {
				output.writeBytes(8, getResDataBytes());
			}
			getUnknownFields().writeTo(output);
		}
		
		private int memoizedSerializedSize = -1;
		/**
		 * Example: cityCode "010" alone costs 5 bytes: tag 18 (1 byte), the length 3 (1 byte) and
		 * 3 UTF-8 bytes.
		 */
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1) return size;
		
			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += com.google.protobuf.CodedOutputStream
					.computeMessageSize(1, common_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += com.google.protobuf.CodedOutputStream
					.computeBytesSize(2, getCityCodeBytes());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += com.google.protobuf.CodedOutputStream
					.computeBytesSize(3, getIdsBytes());
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += com.google.protobuf.CodedOutputStream
					.computeBytesSize(4, getBusNameBytes());
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += com.google.protobuf.CodedOutputStream
					.computeBytesSize(5, getStationNameBytes());
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				size += com.google.protobuf.CodedOutputStream
					.computeBytesSize(6, getNumberBytes());
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				size += com.google.protobuf.CodedOutputStream
					.computeBytesSize(7, getBatchBytes());
			}
			if (((bitField0_ & 0x00000080) == 0x00000080)) {
				size += com.google.protobuf.CodedOutputStream
					.computeBytesSize(8, getResDataBytes());
			}
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}
		
		@java.lang.Override
		protected java.lang.Object writeReplace()
														throws java.io.ObjectStreamException {
			return super.writeReplace();
		}
		
		/**
		 * Parses a complete message. buildParsed then throws InvalidProtocolBufferException if
		 * common, cityCode or common's own required fields are absent.
		 */
		public static BusLineRequest parseFrom(ByteString data)
													 throws InvalidProtocolBufferException {
			return newBuilder().mergeFrom(data).buildParsed();
		}
		public static BusLineRequest parseFrom(ByteString data,
													 ExtensionRegistryLite extensionRegistry)
													 throws InvalidProtocolBufferException {
			return newBuilder().mergeFrom(data, extensionRegistry)
							 .buildParsed();
		}
		public static BusLineRequest parseFrom(byte[] data)
													 throws InvalidProtocolBufferException {
			return newBuilder().mergeFrom(data).buildParsed();
		}
		public static BusLineRequest parseFrom(byte[] data,
													 ExtensionRegistryLite extensionRegistry)
													 throws InvalidProtocolBufferException {
			return newBuilder().mergeFrom(data, extensionRegistry)
							 .buildParsed();
		}
		public static BusLineRequest parseFrom(InputStream input)
													 throws IOException {
			return newBuilder().mergeFrom(input).buildParsed();
		}
		public static BusLineRequest parseFrom(InputStream input,
													 ExtensionRegistryLite extensionRegistry)
													 throws IOException {
			return newBuilder().mergeFrom(input, extensionRegistry)
							 .buildParsed();
		}
		/**
		 * Reads one length-prefixed message, so several can share one stream. It returns null when
		 * the stream is already at its end, rather than throwing.
		 */
		public static BusLineRequest parseDelimitedFrom(InputStream input)
													 throws IOException {
			Builder builder = newBuilder();
			if (builder.mergeDelimitedFrom(input)) {
				return builder.buildParsed();
			} else {
				return null;
			}
		}
		public static BusLineRequest parseDelimitedFrom(
													 InputStream input,
													 ExtensionRegistryLite extensionRegistry)
													 throws IOException {
			Builder builder = newBuilder();
			if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
				return builder.buildParsed();
			} else {
				return null;
			}
		}
		public static BusLineRequest parseFrom(CodedInputStream input)
													 throws IOException {
			return newBuilder().mergeFrom(input).buildParsed();
		}
		public static BusLineRequest parseFrom(CodedInputStream input,
													 ExtensionRegistryLite extensionRegistry)
													 throws IOException {
			return newBuilder().mergeFrom(input, extensionRegistry)
							 .buildParsed();
		}
		
		/**
		 * Each call gives an independent, empty builder.
		 */
		public static Builder newBuilder() { return Builder.create(); }
		public Builder newBuilderForType() { return newBuilder(); }
		/**
		 * Starts from prototype by merging it, so only its flagged fields and its unknown fields
		 * are copied.
		 */
		public static Builder newBuilder(BusLineRequest prototype) {
			return newBuilder().mergeFrom(prototype);
		}
		public Builder toBuilder() { return newBuilder(this); }
		
		/**
		 * Used by the library when this message is nested inside another builder; the parent then
		 * receives change notices.
		 */
		@java.lang.Override
		protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
			return new Builder(parent);
		}
		
		/**
		 * Mutable request builder. Common is held either as a plain message in common_ or inside a
		 * SingleFieldBuilder once one exists, never in both at once.
		 */
		public static final class Builder extends
				GeneratedMessage.Builder<Builder> implements BusLineRequestOrBuilder {
			public static final Descriptors.Descriptor
					getDescriptor() {
				return BusLineProtoBuf.internal_static_BusLineRequest_descriptor;
			}
			
			protected FieldAccessorTable
					internalGetFieldAccessorTable() {
				return BusLineProtoBuf.internal_static_BusLineRequest_fieldAccessorTable;
			}
			/**
			 * Constructor for standalone builders, reached through create and newBuilder.
			 */
			private Builder() {
				maybeForceBuilderInitialization();
			}
			
			/**
			 * Constructor for builders nested under a parent, which receives onChanged notices.
			 */
			private Builder(BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}
			/**
			 * When the library's alwaysUseFieldBuilders flag is on, creates the nested Common
			 * builder at once rather than on the first getCommonBuilder call.
			 */
			private void maybeForceBuilderInitialization() {
				if (BusLineRequest.alwaysUseFieldBuilders) {
					getCommonFieldBuilder();
				}
			}
			private static Builder create() {
				return new Builder();
			}
			
			/**
			 * Resets every field to its default and drops all eight flags. A live nested Common
			 * builder is cleared in place, so anyone holding it sees the cleared state.
			 */
			public Builder clear() {
				super.clear();
				if (commonBuilder_ == null) {
					common_ = CommonProtoBuf.Common.getDefaultInstance();
				} else {
					commonBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x00000001);
				cityCode_ = "";
				bitField0_ = (bitField0_ & ~0x00000002);
				ids_ = "";
				bitField0_ = (bitField0_ & ~0x00000004);
				busName_ = "";
				bitField0_ = (bitField0_ & ~0x00000008);
				stationName_ = "";
				bitField0_ = (bitField0_ & ~0x00000010);
				number_ = "";
				bitField0_ = (bitField0_ & ~0x00000020);
				batch_ = "";
				bitField0_ = (bitField0_ & ~0x00000040);
				resData_ = "";
				bitField0_ = (bitField0_ & ~0x00000080);
				return this;
			}
			
			/**
			 * Round-trips through buildPartial and a merge, so even an uninitialized builder can
			 * be cloned. Fields without a flag are not carried over, because mergeFrom follows the
			 * flags.
			 */
			public Builder clone() {
				return create().mergeFrom(buildPartial());
			}
			
			public Descriptors.Descriptor
					getDescriptorForType() {
				return BusLineRequest.getDescriptor();
			}
			
			public BusLineRequest getDefaultInstanceForType() {
				return BusLineRequest.getDefaultInstance();
			}
			
			/**
			 * Throws the library's UninitializedMessageException if isInitialized fails;
			 * buildPartial skips that check.
			 */
			public BusLineRequest build() {
				BusLineRequest result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}
			
			/**
			 * Applies the same check as build, but rethrows as InvalidProtocolBufferException, so
			 * the parse methods report a single checked exception type.
			 */
			private BusLineRequest buildParsed()
					throws InvalidProtocolBufferException {
				BusLineRequest result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(
						result).asInvalidProtocolBufferException();
				}
				return result;
			}
			
			/**
			 * Copies common, taken from the nested builder if one exists, and the seven string
			 * references, then the flags.
			 */
			public BusLineRequest buildPartial() {
				BusLineRequest result = new BusLineRequest(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				if (commonBuilder_ == null) {
					result.common_ = common_;
				} else {
					// Takes the current Common from the nested builder.
					result.common_ = commonBuilder_.build();
				}
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.cityCode_ = cityCode_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.ids_ = ids_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.busName_ = busName_;
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					to_bitField0_ |= 0x00000010;
				}
				result.stationName_ = stationName_;
				if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
					to_bitField0_ |= 0x00000020;
				}
				result.number_ = number_;
				if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
					to_bitField0_ |= 0x00000040;
				}
				result.batch_ = batch_;
				if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
					to_bitField0_ |= 0x00000080;
				}
				result.resData_ = resData_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}
			
			public Builder mergeFrom(Message other) {
				if (other instanceof BusLineRequest) {
					return mergeFrom((BusLineRequest)other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}
			
			/**
			 * Merges common field by field through mergeCommon, while each string present in other
			 * replaces this builder's value.
			 */
			public Builder mergeFrom(BusLineRequest other) {
				if (other == BusLineRequest.getDefaultInstance()) return this;
				if (other.hasCommon()) {
					mergeCommon(other.getCommon());
				}
				if (other.hasCityCode()) {
					setCityCode(other.getCityCode());
				}
				if (other.hasIds()) {
					setIds(other.getIds());
				}
				if (other.hasBusName()) {
					setBusName(other.getBusName());
				}
				if (other.hasStationName()) {
					setStationName(other.getStationName());
				}
				if (other.hasNumber()) {
					setNumber(other.getNumber());
				}
				if (other.hasBatch()) {
					setBatch(other.getBatch());
				}
				if (other.hasResData()) {
					setResData(other.getResData());
				}
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}
			
			/**
			 * Applies the same rule as the message's check, but computes it afresh on each call
			 * with no memo, because a builder can still change.
			 */
			public final boolean isInitialized() {
				if (!hasCommon()) {
					
					return false;
				}
				if (!hasCityCode()) {
					
					return false;
				}
				if (!getCommon().isInitialized()) {
					
					return false;
				}
				return true;
			}
			
			/**
			 * Parses fields 1 to 8; unknown tags are kept in the builder's unknown field set.
			 */
			public Builder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws IOException {
				UnknownFieldSet.Builder unknownFields =
					UnknownFieldSet.newBuilder(
						this.getUnknownFields());
				while (true) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							this.setUnknownFields(unknownFields.build());
							onChanged();
							return this;
						default: {
							if (!parseUnknownField(input, unknownFields,
																		 extensionRegistry, tag)) {
								this.setUnknownFields(unknownFields.build());
								onChanged();
								return this;
							}
							break;
						}
						// Tag 10 is field 1 as a length-prefixed message. An existing common is
						// copied into a fresh sub-builder first, so a second occurrence merges
						// into the first instead of replacing it; setCommon then stores the result
						// and sets bit 0x1.
						case 10: {
							CommonProtoBuf.Common.Builder subBuilder = CommonProtoBuf.Common.newBuilder();
							if (hasCommon()) {
								subBuilder.mergeFrom(getCommon());
							}
							// readMessage reads the length prefix and limits parsing of subBuilder
							// to that many bytes.
							input.readMessage(subBuilder, extensionRegistry);
							// Uses buildPartial, not build, so a Common lacking its own required
							// fields does not stop parsing; isInitialized reports it later.
							setCommon(subBuilder.buildPartial());
							break;
						}
						case 18: {
							bitField0_ |= 0x00000002;
							cityCode_ = input.readBytes();
							break;
						}
						case 26: {
							bitField0_ |= 0x00000004;
							ids_ = input.readBytes();
							break;
						}
						case 34: {
							bitField0_ |= 0x00000008;
							busName_ = input.readBytes();
							break;
						}
						case 42: {
							bitField0_ |= 0x00000010;
							stationName_ = input.readBytes();
							break;
						}
						case 50: {
							bitField0_ |= 0x00000020;
							number_ = input.readBytes();
							break;
						}
						case 58: {
							bitField0_ |= 0x00000040;
							batch_ = input.readBytes();
							break;
						}
						case 66: {
							bitField0_ |= 0x00000080;
							resData_ = input.readBytes();
							break;
						}
					}
				}
			}
			
			/**
			 * Presence flags for fields 1 to 8. Declaring them after the methods changes nothing
			 * at run time.
			 */
			private int bitField0_;
			
			
			/**
			 * Holds common until getCommonFieldBuilder moves it into commonBuilder_ and sets this
			 * field to null.
			 */
			private CommonProtoBuf.Common common_ = CommonProtoBuf.Common.getDefaultInstance();
			/**
			 * Null until getCommonFieldBuilder runs. From then on it owns the value, and every
			 * common method delegates to it.
			 */
			private com.google.protobuf.SingleFieldBuilder<
					CommonProtoBuf.Common, CommonProtoBuf.Common.Builder, CommonProtoBuf.CommonOrBuilder> commonBuilder_;
			
			public boolean hasCommon() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}
			
			/**
			 * Returns whichever holder is active. common_ is null while commonBuilder_ exists, so
			 * the branch must test the builder first.
			 */
			public CommonProtoBuf.Common getCommon() {
				if (commonBuilder_ == null) {
					return common_;
				} else {
					return commonBuilder_.getMessage();
				}
			}
			
			/**
			 * Null is rejected here only on the plain path. In both branches, bit 0x1 is set last.
			 */
			public Builder setCommon(CommonProtoBuf.Common value) {
				if (commonBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					common_ = value;
					onChanged();
				} else {
					commonBuilder_.setMessage(value);
				}
				bitField0_ |= 0x00000001;
				return this;
			}
			
			/**
			 * Builds the given builder at once, so later changes to that builder do not reach this
			 * request.
			 */
			public Builder setCommon(
					CommonProtoBuf.Common.Builder builderForValue) {
				if (commonBuilder_ == null) {
					common_ = builderForValue.build();
					onChanged();
				} else {
					commonBuilder_.setMessage(builderForValue.build());
				}
				bitField0_ |= 0x00000001;
				return this;
			}
			
			/**
			 * Merges into an existing, non-default common by copying it into a new builder. When
			 * common is unset or still the default instance, value simply replaces it. Example: an
			 * existing common with one field set, merged with a value setting another field, keeps
			 * both fields.
			 */
			public Builder mergeCommon(CommonProtoBuf.Common value) {
				if (commonBuilder_ == null) {
					if (((bitField0_ & 0x00000001) == 0x00000001) &&
							common_ != CommonProtoBuf.Common.getDefaultInstance()) {
						common_ =
							CommonProtoBuf.Common.newBuilder(common_).mergeFrom(value).buildPartial();
					} else {
						common_ = value;
					}
					onChanged();
				} else {
					commonBuilder_.mergeFrom(value);
				}
				bitField0_ |= 0x00000001;
				return this;
			}
			
			/**
			 * Restores the default Common, or clears the nested builder in place, then drops bit
			 * 0x1.
			 */
			public Builder clearCommon() {
				if (commonBuilder_ == null) {
					common_ = CommonProtoBuf.Common.getDefaultInstance();
					onChanged();
				} else {
					commonBuilder_.clear();
				}
				bitField0_ = (bitField0_ & ~0x00000001);
				return this;
			}
			
			/**
			 * Sets bit 0x1 before returning, so merely asking for the nested builder marks common
			 * as present even if nothing is changed.
			 */
			public CommonProtoBuf.Common.Builder getCommonBuilder() {
				bitField0_ |= 0x00000001;
				onChanged();
				return getCommonFieldBuilder().getBuilder();
			}
			
			/**
			 * Returns the nested builder's view when one exists, else the plain message. It never
			 * creates a nested builder.
			 */
			public CommonProtoBuf.CommonOrBuilder getCommonOrBuilder() {
				if (commonBuilder_ != null) {
					return commonBuilder_.getMessageOrBuilder();
				} else {
					return common_;
				}
			}
			
			/**
			 * Lazily creates the nested builder, seeded with the current common_, the parent link
			 * for change notices and the current clean state. It then nulls common_ so the nested
			 * builder is the only owner.
			 */
			private com.google.protobuf.SingleFieldBuilder<
					CommonProtoBuf.Common, CommonProtoBuf.Common.Builder, CommonProtoBuf.CommonOrBuilder>
					getCommonFieldBuilder() {
				if (commonBuilder_ == null) {
					commonBuilder_ = new com.google.protobuf.SingleFieldBuilder<
							CommonProtoBuf.Common, CommonProtoBuf.Common.Builder, CommonProtoBuf.CommonOrBuilder>(
									common_,
									getParentForChildren(),
									isClean());
					// From here on, every read and write of common must go through commonBuilder_.
					common_ = null;
				}
				return commonBuilder_;
			}
			
			/**
			 * Starts as ""; hasCityCode, not the value, says whether a city code was given.
			 */
			private Object cityCode_ = "";
			
			public boolean hasCityCode() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}
			
			public String getCityCode() {
				Object ref = cityCode_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					cityCode_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			
			/**
			 * cityCode is required, so build succeeds only after this setter, the ByteString
			 * overload or a parsed tag 18 has set bit 0x2.
			 */
			public Builder setCityCode(String value) {
				if (value == null) {
		throw new NullPointerException();
	}
	bitField0_ |= 0x00000002;
				cityCode_ = value;
				onChanged();
				return this;
			}
			
			/**
			 * Clearing the required city code makes build throw again until it is set.
			 */
			public Builder clearCityCode() {
				bitField0_ = (bitField0_ & ~0x00000002);
				cityCode_ = getDefaultInstance().getCityCode();
				onChanged();
				return this;
			}
			
			void setCityCode(ByteString value) {
				bitField0_ |= 0x00000002;
				cityCode_ = value;
				onChanged();
			}
			
			private Object ids_ = "";
			
			public boolean hasIds() {
				return ((bitField0_ & 0x00000004) == 0x00000004);
			}
			
			public String getIds() {
				Object ref = ids_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					ids_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			
			/**
			 * Optional field 3; setting it has no effect on isInitialized.
			 */
			public Builder setIds(String value) {
				if (value == null) {
		throw new NullPointerException();
	}
	bitField0_ |= 0x00000004;
				ids_ = value;
				onChanged();
				return this;
			}
			
			public Builder clearIds() {
				bitField0_ = (bitField0_ & ~0x00000004);
				ids_ = getDefaultInstance().getIds();
				onChanged();
				return this;
			}
			
			void setIds(ByteString value) {
				bitField0_ |= 0x00000004;
				ids_ = value;
				onChanged();
			}
			
			private Object busName_ = "";
			
			public boolean hasBusName() {
				return ((bitField0_ & 0x00000008) == 0x00000008);
			}
			
			public String getBusName() {
				Object ref = busName_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					busName_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			
			/**
			 * Optional field 4, read from tag 34 when parsed.
			 */
			public Builder setBusName(String value) {
				if (value == null) {
		throw new NullPointerException();
	}
	bitField0_ |= 0x00000008;
				busName_ = value;
				onChanged();
				return this;
			}
			
			public Builder clearBusName() {
				bitField0_ = (bitField0_ & ~0x00000008);
				busName_ = getDefaultInstance().getBusName();
				onChanged();
				return this;
			}
			
			void setBusName(ByteString value) {
				bitField0_ |= 0x00000008;
				busName_ = value;
				onChanged();
			}
			
			private Object stationName_ = "";
			
			public boolean hasStationName() {
				return ((bitField0_ & 0x00000010) == 0x00000010);
			}
			
			public String getStationName() {
				Object ref = stationName_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					stationName_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			
			/**
			 * Optional field 5, read from tag 42 when parsed.
			 */
			public Builder setStationName(String value) {
				if (value == null) {
		throw new NullPointerException();
	}
	bitField0_ |= 0x00000010;
				stationName_ = value;
				onChanged();
				return this;
			}
			
			public Builder clearStationName() {
				bitField0_ = (bitField0_ & ~0x00000010);
				stationName_ = getDefaultInstance().getStationName();
				onChanged();
				return this;
			}
			
			void setStationName(ByteString value) {
				bitField0_ |= 0x00000010;
				stationName_ = value;
				onChanged();
			}
			
			private Object number_ = "";
			
			public boolean hasNumber() {
				return ((bitField0_ & 0x00000020) == 0x00000020);
			}
			
			public String getNumber() {
				Object ref = number_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					number_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			
			/**
			 * Optional field 6, tag 50. The value is kept as text, with no numeric check.
			 */
			public Builder setNumber(String value) {
				if (value == null) {
		throw new NullPointerException();
	}
	bitField0_ |= 0x00000020;
				number_ = value;
				onChanged();
				return this;
			}
			
			public Builder clearNumber() {
				bitField0_ = (bitField0_ & ~0x00000020);
				number_ = getDefaultInstance().getNumber();
				onChanged();
				return this;
			}
			
			void setNumber(ByteString value) {
				bitField0_ |= 0x00000020;
				number_ = value;
				onChanged();
			}
			
			private Object batch_ = "";
			
			public boolean hasBatch() {
				return ((bitField0_ & 0x00000040) == 0x00000040);
			}
			
			public String getBatch() {
				Object ref = batch_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					batch_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			
			/**
			 * Optional field 7, read from tag 58 when parsed.
			 */
			public Builder setBatch(String value) {
				if (value == null) {
		throw new NullPointerException();
	}
	bitField0_ |= 0x00000040;
				batch_ = value;
				onChanged();
				return this;
			}
			
			public Builder clearBatch() {
				bitField0_ = (bitField0_ & ~0x00000040);
				batch_ = getDefaultInstance().getBatch();
				onChanged();
				return this;
			}
			
			void setBatch(ByteString value) {
				bitField0_ |= 0x00000040;
				batch_ = value;
				onChanged();
			}
			
			private Object resData_ = "";
			
			public boolean hasResData() {
				return ((bitField0_ & 0x00000080) == 0x00000080);
			}
			
			public String getResData() {
				Object ref = resData_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					resData_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}
			
			/**
			 * Optional field 8, tag 66, the last field. Bit 0x80 is the highest flag this builder
			 * uses.
			 */
			public Builder setResData(String value) {
				if (value == null) {
		throw new NullPointerException();
	}
	bitField0_ |= 0x00000080;
				resData_ = value;
				onChanged();
				return this;
			}
			
			public Builder clearResData() {
				bitField0_ = (bitField0_ & ~0x00000080);
				resData_ = getDefaultInstance().getResData();
				onChanged();
				return this;
			}
			
			void setResData(ByteString value) {
				bitField0_ |= 0x00000080;
				resData_ = value;
				onChanged();
			}
    }
  }

}
